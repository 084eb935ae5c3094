/*
 * ImageView that downloads a picture from a URL in the background and shows it either as its image
 * or as its background. Each call starts its own download. When the bitmap arrives on the main
 * thread it replaces what was shown; a failed download leaves the view as it was.
 */
package tsou.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class XImageView extends ImageView {

	public XImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageURL(String url) {
		load(url, false);
	}

	public void setBackgroundURL(String url) {
		load(url, true);
	}

	private void load(final String url, final boolean background) {
		new AsyncTask<Void, Void, Bitmap>() {

			@Override
			protected Bitmap doInBackground(Void... params) {
				try (InputStream in = new URL(url).openStream()) {
					// decodeStream returns null when the data isn't a picture it can decode, which
					// leaves the view unchanged.
					return BitmapFactory.decodeStream(in);
				} catch (IOException e) {
					// Any read or connect error also ends as null rather than an exception.
					return null;
				}
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				if (bitmap == null) {
					return;
				}
				// The background is drawn scaled behind the content; the image form uses the
				// view's scale type.
				if (background) {
					setBackground(new BitmapDrawable(getResources(), bitmap));
				} else {
					setImageBitmap(bitmap);
				}
			}
		}.execute();
	}
}
