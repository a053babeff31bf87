/*
 * Linear layout for a loading failure notice. Once inflated, it finds its group text view and
 * fills it with the group value from the app's global config, passing both to
 * GameResourceActivity.showQqGroup.
 */
package com.valranex.app.widget.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.game.resources.Resources2;

import com.valranex.app.GameResourceActivity;
import com.valranex.app.App;

public class LoadingFailNoticeLayout extends LinearLayout{

    private TextView qqGroupView;

    public LoadingFailNoticeLayout(Context context, AttributeSet attrs){

        super(context, attrs);

    }

    protected void onFinishInflate(){

        super.onFinishInflate();
        // Children exist only after inflation, so the lookup cannot happen in the constructor. If
        // the id is absent, the null result is passed on to showQqGroup.
        qqGroupView = findViewById(Resources2.IdRes.activity_loading_qq_group);
        setQQGroup(App.instance.config.qqGroup);

    }

    public boolean performClick(){

        return super.performClick();

    }

    public boolean performLongClick(float x, float y){

        return super.performLongClick(x, y);

    }

    /**
     * Can be called again later to replace the value shown in qqGroupView.
     */
    public void setQQGroup(String group){

        GameResourceActivity.showQqGroup(qqGroupView, group);

    }

}
