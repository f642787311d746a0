/*
 * Holds the views of one article card so that binding code can set them through public fields: the
 * constructor finds the card, image, name, description and purchase overlay in the inflated item
 * view once, instead of on every bind.
 */
package app.article.adapter;

import ai.dating.apps.assistant.tips.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public final class ArticleCardHolder extends RecyclerView.ViewHolder {

    public CardView cardView;
    public ImageView articleImage, purchaseImage;
    public TextView nameText, description;
    public View purchaseBackground;

    /**
     * The item view must contain every listed id; any id it lacks leaves that field null rather
     * than failing here.
     */
    public ArticleCardHolder(@NonNull View itemView) {
        super(itemView);
        cardView = itemView.findViewById(R.id.articleCardView);
        articleImage = itemView.findViewById(R.id.articleImageView);
        nameText = itemView.findViewById(R.id.articleName);
        description = itemView.findViewById(R.id.discription);
        purchaseBackground = itemView.findViewById(R.id.purchaseBackground);
        purchaseImage = itemView.findViewById(R.id.subPurchaseImageView);
    }
}
