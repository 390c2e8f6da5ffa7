/*
 * Shows a titled card that expands and collapses a given description layout inside a scroll view.
 * The main title bar and a close bar share one click listener. The close bar is visible only while
 * the card is expanded. The listener rotates the arrow, then adds or removes the description
 * depending on whether it is currently shown. Expanding records the scroll position and collapsing
 * restores it. The arrow's angle is kept in currentRotation so each turn continues from where the
 * last one ended.
 */
package com.drarivik.linearalgebra.premium;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class DescriptionCard extends CardView {
    LinearLayout llDescription;
    ImageView iv;
    ImageView ivClose;
    LinearLayout llMain;
    LinearLayout closeTitle;
    LinearLayout mainTitle;
    int scrollX;
    int scrollY;
    ScrollView scrollView;
    /**
     * Start angle of the next arrow turn, in degrees; it only ever holds 0 or 180.
     */
    int currentRotation = 0;

    public DescriptionCard(Context context, LinearLayout llDescription, String title, ScrollView scrollView) {
        super(context);
        inflate(context, R.layout.description_card_view, this);
        setRadius(0);
        this.llDescription = llDescription;
        this.scrollView = scrollView;
        iv = findViewById(R.id.arrow);
        ivClose = findViewById(R.id.closeArrow);
        llMain = findViewById(R.id.main);
        closeTitle = findViewById(R.id.closeTitle);
        mainTitle = findViewById(R.id.mainTitle);
        // setElevation exists only from Lollipop on; the title bar is raised above a flat card
        // until the card expands.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mainTitle.setElevation(5);
            setElevation(0);
        }
        mainTitle.setOnClickListener(showDescription());
        closeTitle.setOnClickListener(showDescription());
        closeTitle.setVisibility(GONE);
        TextView tvTitle = findViewById(R.id.title);
        tvTitle.setText(title);
        firstTurn();
    }

    public void turn() {
        RotateAnimation anim = new RotateAnimation(currentRotation, currentRotation+180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // Cycles 0 to 180 to 0: a turn starting at 180 animates to 360 and stores 0, which looks
        // the same.
        currentRotation = (currentRotation + 180) % 360;
        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(300);
        anim.setFillEnabled(true);
        // Keeps the arrow at its end angle instead of snapping back when the animation finishes.
        anim.setFillAfter(true);
        iv.startAnimation(anim);
    }

    public void firstTurn() {
        RotateAnimation anim = new RotateAnimation(currentRotation, currentRotation+180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        currentRotation = (currentRotation + 180) % 360;
        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(300);
        anim.setFillEnabled(true);
        anim.setFillAfter(true);
        // Result screens build cards on a background thread, where starting an animation needs a
        // looper; posted, it starts on the main thread once the card is attached.
        ivClose.post(new Runnable() {
            @Override
            public void run() {
                ivClose.startAnimation(anim);
            }
        });
        // The close arrow's turn must not shift the main arrow, so the main arrow's first turn
        // still starts from 0.
        currentRotation = 0;
    }

    public void addDescription(LinearLayout llDescription) {
        // Saved before the description is added, so collapsing returns to the position seen before
        // expansion.
        scrollX = scrollView.getScrollX();
        scrollY = scrollView.getScrollY();
        llMain.addView(llDescription);
        closeTitle.setVisibility(VISIBLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setElevation(5);
        }
    }

    public void removeDescription(LinearLayout llDescription) {
        llMain.removeView(llDescription);
        closeTitle.setVisibility(GONE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setElevation(0);
        }
        scrollView.scrollTo(scrollX, scrollY);
    }

    public View.OnClickListener showDescription() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                turn();
                // isShown is false while the description is detached, so the first click expands
                // the card.
                if (llDescription.isShown()) {
                    removeDescription(llDescription);
                } else {
                    addDescription(llDescription);
                }
            }
        };
    }
}
