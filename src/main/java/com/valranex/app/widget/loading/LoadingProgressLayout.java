/*
 * Loading layout whose only job is showing text in its point view.
 */
package com.valranex.app.widget.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.game.resources.Resources2;

public class LoadingProgressLayout extends LinearLayout{

    private TextView pointView;

    public LoadingProgressLayout(Context context, AttributeSet attrs){

        super(context, attrs);

    }

    protected void onFinishInflate(){

        super.onFinishInflate();
        // The view is looked up only after children are inflated, so calling setPoint before this
        // runs finds pointView null.
        pointView = findViewById(Resources2.IdRes.activity_loading_point);

    }

    public void setPoint(String point){

        pointView.setText(point);

    }

}
