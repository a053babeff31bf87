/*
 * A CustomTagsGridView of String items that only turns off hasTopPadding in its constructor.
 */
package com.valranex.app.widget.dlg;

import android.content.Context;
import android.util.AttributeSet;

import com.valranex.app.widget.text.CustomTagsGridView;

public class DlgCheatRadioView extends CustomTagsGridView<String>  {

    public DlgCheatRadioView(Context context,AttributeSet attrs) {
        super(context, attrs);
        this.hasTopPadding = false;
    }
}
