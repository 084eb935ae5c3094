package tsou.activity.jidianshebeiapp;

/** A product's screen; shows the product's title, as the company screen does. */
public class ProductContentActivity extends CompanyContentActivity {
}
