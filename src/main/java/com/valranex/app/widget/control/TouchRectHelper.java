/*
 * Lets edit mode drag one control's rect and records the result in TouchLayout.defaultRects under
 * that control's input name. ACTION_DOWN checks the target control's rect first, then the grid
 * buttons. ACTION_MOVE clamps the dragged rect inside the view and stores a rect of keyRect's size
 * centred on it. Up or cancel ends the drag. setButtons, target and the view size must all be set
 * before touches arrive.
 */
package com.valranex.app.widget.control;

import android.graphics.Rect;
import android.view.MotionEvent;

import com.valranex.app.layout.TouchLayout;
import com.valranex.app.util.InputDirection;
import com.valranex.app.util.Logger;

import java.util.List;

public final class TouchRectHelper {

    /**
     * touchRect is a working copy of the hit rect, so the layout's own rect never moves while
     * dragging. keyRect supplies the size of the rect that gets stored.
     */
    private Rect touchRect = new Rect();
    private Rect keyRect = new Rect();
    protected List<ControlButton> buttons;
    ControlButton target;
    int viewWidth, viewHeight;

    private ControlButton activeButton;
    private int startLeft, startTop, downX, downY;

    public final TouchRectHelper setButtons(List<ControlButton> buttons) {
        this.buttons = buttons;
        return this;
    }

    public final void handleTouch(int action, int x, int y) {
        if (action == MotionEvent.ACTION_DOWN) {
            activeButton = null;
            downX = x;
            downY = y;

            Rect target = TouchLayout.INSTANCE.getRectByKey(this.target.input.name());
            if (target.contains(x, y)) {
                touchRect.set(target);
                activeButton = this.target;
                keyRect = TouchLayout.INSTANCE.getRectByIndex(activeButton.input.name(), -1);
            } else {
                // Buttons are searched from the highest index down, so where rects overlap, the
                // one onDraw paints last wins. Only the first nine buttons can be dragged,
                // matching the index cap used for hit testing and drawing.
                for (int i = Math.min(9, buttons.size()) - 1; i >= 0; i--) {
                    ControlButton button = buttons.get(i);
                    InputDirection di = button.input;
                    target = TouchLayout.INSTANCE.getRect(di, i);
                    if (target.contains(x, y)) {
                        touchRect.set(target);
                        activeButton = button;
                        // 获取相对于默认布局的目标按钮位置
                        keyRect = TouchLayout.INSTANCE.getRectByIndex(activeButton.input.name(), i);
                        break;
                    }
                }
            }
            // If nothing was hit, these values come from the last rect tested; they go unused
            // because activeButton stays null.
            startLeft = target.left;
            startTop = target.top;
        } else if (MotionEvent.ACTION_MOVE == action) {
            if (activeButton != null) {
                String key = activeButton.input.name();
                // The new top-left is the start position plus the drag offset, clamped to the
                // view. With a 1920px wide view and a 200px wide rect, left stays within 0 to
                // 1720.
                int l = Math.min(Math.max(startLeft + x - downX, 0), viewWidth - touchRect.width());
                int t = Math.min(Math.max(startTop + y - downY, 0), viewHeight - touchRect.height());
                touchRect.offsetTo(l, t);
                Logger.logPair("moveTouchRect", keyRect);
                TouchLayout layout = TouchLayout.INSTANCE;
                Rect src = touchRect;
                Rect dst = keyRect;

                int vWidth = src.width();
                int vHeight = src.height();
                // The stored rect is centred on the dragged rect. A 200px rect at left 100 has its
                // centre at 200, so a 150px keyRect is stored from 125 to 275.
                int vCenterX = src.left + vWidth / 2;
                int vCenterY = src.top + vHeight / 2;
                int vx = vCenterX - (dst.width() / 2);
                int vy = vCenterY - (dst.height() / 2);
                int vw = dst.width();
                int vh = dst.height();
                // A missing entry is created, so the first drag of a control adds it to
                // defaultRects; later moves overwrite that entry in place.
                Rect rect = layout.defaultRects.get(key);
                if (rect == null) {
                    rect = new Rect();
                    layout.defaultRects.put(key, rect);
                }
                rect.set(vx, vy, vx + vw, vy + vh);
            }
        } else if (MotionEvent.ACTION_UP == action || MotionEvent.ACTION_CANCEL == action) {
            // With activeButton cleared, further moves are ignored until the next down.
            activeButton = null;
            keyRect = null;
        }
    }
}
