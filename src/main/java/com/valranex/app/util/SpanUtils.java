/*
 * Static helpers for text spans, animators and contexts; unwrap and isInvalidContext share the
 * walk from a wrapper down to the Activity behind it.
 */
package com.valranex.app.util;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

public final class SpanUtils {

    /** 给 [start, end) 这段文字设置 span */
    public static void setSpan(SpannableStringBuilder builder, Object span, int start, int end) {
        // Exclusive on both ends, so text inserted at either edge is not covered by the span.
        builder.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /** 剥开包装，取到背后的 Activity（没有时取最里层的 Context） */
    public static Context unwrap(Context context) {
        // Stops at the first Activity, at a context that is not a wrapper, or at a wrapper whose
        // base is null; for example, a theme wrapper around an Activity yields that Activity.
        while (!(context instanceof Activity) && context instanceof ContextWrapper
                && ((ContextWrapper) context).getBaseContext() != null) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context;
    }

    /** Context 背后的 Activity 是否已经结束或销毁 */
    public static boolean isInvalidContext(Context context) {
        context = unwrap(context);
        // A null input counts as invalid.
        if (context == null) return true;
        // A context with no Activity behind it, such as the Application, counts as valid.
        if (!(context instanceof Activity)) return false;
        Activity activity = (Activity) context;
        return activity.isFinishing() || activity.isDestroyed();
    }

    public static void cancel(Animator animator) {
        if (animator != null) {
            animator.cancel();
        }
    }

}
