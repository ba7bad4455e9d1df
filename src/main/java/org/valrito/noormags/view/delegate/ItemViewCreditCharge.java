/*
 * Shows one credit package Product as a row with its title, description, final price in rials and,
 * when discounted, the original price struck through. The layout is bound once in the constructor,
 * and bind recomputes every text for each product. Taps on the row go to the inherited click
 * handler.
 */
package org.valrito.noormags.view.delegate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.DecimalFormat;

import org.valrito.noormags.R;
import org.valrito.util.TextUtils;

import unnamed.ItemView;
import unnamed.Product;

public class ItemViewCreditCharge extends ItemView<Product> {

  @BindView(R.id.txt_credit_package_title)
  public TextView txtTitle;
  @BindView(R.id.txt_credit_package_description)
  public TextView txtDescription;
  @BindView(R.id.txt_credit_package_final_price)
  public TextView txtFinalPrice;
  @BindView(R.id.txt_credit_package_price)
  public TextView txtPrice;
  @BindView(R.id.img_credit_package)
  public ImageView imgPackage;
  @BindView(R.id.container_credit)
  public View container;
  @BindView(R.id.cardview)
  public CardView cardView;
  public ItemViewCreditCharge(Context context) {
    super(context);
    initViews();
  }

  public final void initViews() {
    View root = inflate(getContext(), R.layout.layout_credit_row, this);
    ButterKnife.bind(this, root);
    container.setOnClickListener(this);
  }

  @SuppressLint("SetTextI18n")
  @Override
  public void bind(Product item, int position) {
    super.bind(item, position);

    // Calling toString on the parsed HTML drops its styling, so the title is shown as plain text.
    // The description below keeps the parsed result and so keeps its styling.
    txtTitle.setText(Html.fromHtml(TextUtils.normalizeText(item.getTitle(), -1)).toString());

    // A null description is shown as empty text.
    String description = item.getDescription() == null ? "" : item.getDescription().toString();
    txtDescription.setText(Html.fromHtml( TextUtils.normalizeText(description, -1)));

    // The "#" pattern prints whole numbers with no decimals, and grouping by 3 gives 1500000 as
    // "1,500,000"; the separator comes from the default locale.
    DecimalFormat df = new DecimalFormat("#");
    df.setGroupingUsed(true);
    df.setGroupingSize(3);

    int finalPrice = item.getFinalPrice();
    int price = item.getPrice();

    // The struck-through price appears only when it exceeds the final price, e.g. 50000 against
    // 40000; when the prices are equal or the final price is higher, it is hidden.
    if (price > finalPrice) {
      txtPrice.setText(TextUtils.formatPrice(df.format(price)));
      // OR-ing in the flag keeps the view's other paint flags.
      txtPrice.setPaintFlags(txtPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
      txtPrice.setVisibility(VISIBLE);
    }
    else
      txtPrice.setVisibility(GONE);

    // The final price is always shown, followed by the localized word for rial.
    txtFinalPrice.setText(TextUtils.normalizeText(df.format(finalPrice), -1)
      + " "
      + getContext().getResources().getString(R.string.rial));
  }
}
