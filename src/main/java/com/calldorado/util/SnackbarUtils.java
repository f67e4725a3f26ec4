/*
 * Builds and animates a simple top snackbar from plain views: createSnackbarLayout makes a 50dp
 * bar placed above the parent's top by a negative top margin, slideIn animates that margin to
 * zero, and slideOutAndRemove translates the bar back up and removes it. showSnackbar and
 * showSnackbarWithButton add the bar to the parent, slide it in and schedule removal after 3.5
 * seconds on a Handler; the button variant also runs the action listener and slides out on click.
 * The parent's layout class decides which LayoutParams are created, and slideIn only animates
 * those same four types.
 */
package com.calldorado.util;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calldorado.android.Logger;
import com.calldorado.android.XMLAttributes;
import com.calldorado.android.ui.Dialogs;

import java.util.Locale;

import localization.StringProvider;

public class SnackbarUtils {

    public static final String LOG_TAG = "Coe";

    public interface SnackbarListener {
    }

    /**
     * Layout params are chosen to match the parent class so addView accepts them; a parent of any
     * other type gets no params from this method.
     */
    public static LinearLayout createSnackbarLayout(Context ctx, ViewGroup parentView, String msg) {
        LinearLayout snackbar = new LinearLayout(ctx);
        int height = UiUtils.dpToPx(50, ctx);
        if (parentView instanceof LinearLayout) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    height);
            // A negative top margin equal to the height, e.g. -50dp, puts the bar fully above the
            // parent's top edge so it starts hidden until slideIn.
            params.setMargins(0, -height, 0, 0);
            params.gravity = Gravity.TOP;
            snackbar.setLayoutParams(params);
        } else if (parentView instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    height);
            params.setMargins(0, -height, 0, 0);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            snackbar.setLayoutParams(params);
        } else if (parentView instanceof FrameLayout) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    height);
            params.setMargins(0, -height, 0, 0);
            params.gravity = Gravity.TOP;
            snackbar.setLayoutParams(params);
        } else if (parentView instanceof ConstraintLayout) {
            Logger.info(LOG_TAG, "setting constraints for snackbar");
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    height);
            // Only the top margin is set for ConstraintLayout; no gravity or rule applies in this
            // branch.
            params.topMargin = -height;
            snackbar.setLayoutParams(params);
        }

        snackbar.setOrientation(LinearLayout.HORIZONTAL);
        snackbar.setGravity(Gravity.CENTER_VERTICAL);
        snackbar.setBackgroundColor(Color.parseColor("#4D5161"));

        TextView text = new TextView(ctx);
        // Zero width with weight 1 makes the text fill whatever space is left beside the button
        // that showSnackbarWithButton adds later.
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.weight = 1;
        text.setLayoutParams(textParams);
        text.setPadding(UiUtils.dpToPx(15, ctx), 0, UiUtils.dpToPx(15, ctx), 0);
        text.setText(msg);
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

        snackbar.addView(text);
        return snackbar;
    }

    public static void showSnackbarWithButton(final Context ctx, final ViewGroup parentView, final String msg, final Dialogs.ActionListener actionListener) {
        final LinearLayout snackbar = createSnackbarLayout(ctx, parentView, msg);

        Button button = new Button(ctx);
        LinearLayout.LayoutParams buttonParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonParam.gravity = Gravity.CENTER_VERTICAL;
        button.setLayoutParams(buttonParam);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            button.setAllCaps(true);
        } else {
            String temp = button.getText().toString();
            temp = temp.toUpperCase(Locale.getDefault());
        }

        UiUtils.applyButtonStyle(ctx, button);

        // Zeroing both the TextView and View minimums lets the padding below alone set the button
        // size rather than the theme's default minimum.
        button.setMinWidth(0);
        button.setMinimumWidth(0);
        button.setMinHeight(0);
        button.setMinimumHeight(0);

        int y = UiUtils.dpToPx(10, ctx);
        int x = UiUtils.dpToPx(15, ctx);
        button.setPadding(x, y, x, y);

        button.setText(StringProvider.getStrings(ctx).buttonText);

        button.setTextColor(XMLAttributes.getInstance(ctx).getButtonTextColor());
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

        // The click runs the action and slides out, but the 3500 ms timer below still fires and
        // calls slideOutAndRemove again.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.onAction();
                slideOutAndRemove(parentView, snackbar);
            }
        });

        snackbar.addView(button);
        parentView.addView(snackbar);
        slideIn(snackbar);

        // new Handler() binds to the calling thread's Looper, so this method needs a thread with a
        // Looper, normally the UI thread, and the delayed removal runs there.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                slideOutAndRemove(parentView, snackbar);
            }
        }, 3500);
    }

    public static void slideOutAndRemove(final ViewGroup parentView, final LinearLayout snackbar) {
        // Animates translationY to minus the measured height, e.g. -150px for a 150px bar, moving
        // it out of view; the top margin set by slideIn stays at zero.
        ObjectAnimator slideOut = ObjectAnimator.ofFloat(snackbar, "translationY", new float[]{-snackbar.getHeight()});
        slideOut.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                snackbar.setVisibility(View.GONE);
                parentView.removeView(snackbar);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        slideOut.setDuration(250);
        slideOut.start();
    }

    public static void slideIn(LinearLayout snackbar) {
        snackbar.setVisibility(View.VISIBLE);
        ViewGroup.MarginLayoutParams layoutParams = null;
        // Any params type outside these four leaves the bar visible at its current margin with no
        // animation.
        if (snackbar.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            layoutParams = (RelativeLayout.LayoutParams) snackbar.getLayoutParams();
        } else if (snackbar.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            layoutParams = (LinearLayout.LayoutParams) snackbar.getLayoutParams();
        } else if (snackbar.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            layoutParams = (FrameLayout.LayoutParams) snackbar.getLayoutParams();
        } else if (snackbar.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            layoutParams = (ConstraintLayout.LayoutParams) snackbar.getLayoutParams();
        }

        if (layoutParams == null) {
            Logger.info(LOG_TAG, "params are null");
            return;
        }

        final ViewGroup.MarginLayoutParams params = layoutParams;
        // Animates topMargin from its start value, the -height set by createSnackbarLayout, to 0
        // over 250 ms; requestLayout on each frame is needed because changing the params object
        // alone does not trigger a new layout.
        ValueAnimator slideIn = ValueAnimator.ofInt(params.topMargin, 0);
        slideIn.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                params.topMargin = (Integer) animation.getAnimatedValue();
                snackbar.requestLayout();
            }
        });
        slideIn.setDuration(250);
        slideIn.start();
    }

    /**
     * Same flow as showSnackbarWithButton without the button; the bar slides out and is removed
     * 3500 ms after being added.
     */
    public static void showSnackbar(final Context ctx, final ViewGroup parentView, final String msg) {
        final LinearLayout snackbar = createSnackbarLayout(ctx, parentView, msg);

        parentView.addView(snackbar);
        slideIn(snackbar);

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                slideOutAndRemove(parentView, snackbar);
            }
        }, 3500);
    }

}
