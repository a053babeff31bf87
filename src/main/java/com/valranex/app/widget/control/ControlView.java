/*
 * Draws an on-screen game pad and turns multi-finger touches into a set of pressed input names,
 * which it sends to App.instance.core after every touch event outside edit mode. Each pointer id
 * indexes touchSlots, which records what that finger holds: a button, the joystick or the
 * right-half placeholder. pressSlot and moveSlot fill those slots, the up and cancel paths empty
 * them, and pressedInputs reads them. Hit testing, drawing and the rect tracker all give grid
 * buttons one shared index order. onLayout computes the default rects and shifts stored ones when
 * the view size changes. In edit mode, touches go to the overlay and the TouchRectHelper instead
 * of the game.
 */
package com.valranex.app.widget.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.valranex.app.App;
import com.valranex.app.model.ArchiveSlot;
import com.valranex.app.drawable.ButtonDrawable;
import com.valranex.app.layout.InputConfig;
import com.valranex.app.layout.TouchLayout;
import com.valranex.app.util.DisplayInfo;
import com.valranex.app.util.InputDirection;
import com.valranex.app.util.Logger;
import com.valranex.app.util.ViewUtils;

import cc.game.resources.Resources2;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class ControlView extends View {

    /**
     * Built with the empty constructor, so its icon and input stay null. pressSlot puts it in a
     * slot when a right-half touch misses every button. It adds nothing in pressedInputs, but it
     * keeps the slot occupied so moveSlot can still press a button the finger later slides onto.
     */
    protected final ControlButton rightButton = new ControlButton();

    /**
     * Fixed as A to F in this order; pressedInputs tests combo bits by position in this list, and
     * these buttons always take the first layout indices.
     */
    protected List<ControlButton> leftButtons =new ArrayList<>();
    protected List<ControlButton> bottomButtons =new ArrayList<>();
    /**
     * Built once in the constructor from the configured items; functionButtons is rebuilt on each
     * reloadButtons call.
     */
    protected List<ControlButton> extraButtons =new ArrayList<>();
    protected List<ControlButton> functionButtons =new ArrayList<>();

    /**
     * Left, extra and function buttons in layout-index order. The rect tracker holds this same
     * list object, so reloadButtons clears and refills it in place.
     */
    protected List<ControlButton> activeButtons =new ArrayList<>();
    /**
     * Indexed directly by pointer id. An id of 10 or more throws ArrayIndexOutOfBoundsException,
     * which the catch blocks in onTouchEvent swallow.
     */
    protected ControlButton[] touchSlots =new ControlButton[10];

    private AdjustPanelDrawable overlay;

    public ControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        overlay =new AdjustPanelDrawable(context);
        // With this view registered as callback, the overlay's own invalidation requests redraw
        // this view.
        overlay.setCallback(this);
        joystick =new DirectionInputControl();
        //左边的按钮
        leftButtons.add(new ControlButton(new ButtonDrawable(getResources().getDrawable(Resources2.DrawableRes.icon_btn_show_a)), "A",InputDirection.INPUT_A));
        leftButtons.add(new ControlButton(new ButtonDrawable(getResources().getDrawable(Resources2.DrawableRes.icon_btn_show_b)), "B",InputDirection.INPUT_B));
        leftButtons.add(new ControlButton(new ButtonDrawable(getResources().getDrawable(Resources2.DrawableRes.icon_btn_show_c)), "C",InputDirection.INPUT_C));
        leftButtons.add(new ControlButton(new ButtonDrawable(getResources().getDrawable(Resources2.DrawableRes.icon_btn_show_d)), "D",InputDirection.INPUT_D));
        leftButtons.add(new ControlButton(new ButtonDrawable(getResources().getDrawable(Resources2.DrawableRes.icon_btn_show_e)), "E",InputDirection.INPUT_E));
        leftButtons.add(new ControlButton(new ButtonDrawable(getResources().getDrawable(Resources2.DrawableRes.icon_btn_show_f)), "F",InputDirection.INPUT_F));
        // Coin must stay first and Start second, because onLayout reads them at index 0 and 1 and
        // gives them padRects 0 and 1. Unlike the grid buttons, their icons are not wrapped in
        // ButtonDrawable.
        bottomButtons.add(new ControlButton(getResources().getDrawable(Resources2.DrawableRes.icon_coin),"COIN", InputDirection.INPUT_COIN));
        bottomButtons.add(new ControlButton(getResources().getDrawable(Resources2.DrawableRes.icon_start),"START", InputDirection.INPUT_START));

        for (ArchiveSlot line : App.instance.config.items) {
            Integer iconResId = InputConfig.iconIdByLabel.get(line.title);
            // Items whose title maps to no icon, or to a non-positive id, get no button.
            if (iconResId != null && iconResId > 0)
                extraButtons.add(new ControlButton(new ButtonDrawable(getResources().getDrawable(iconResId)), line.title, line.target));
        }
        reloadButtons();
        TouchRectHelper rectTracker = new TouchRectHelper();
        rectTracker.target = joystick;
        // The tracker drags the joystick rect and the grid buttons in edit mode; setButtons stores
        // a reference to activeButtons, not a copy.
        this.rectTracker = rectTracker.setButtons(activeButtons);
    }


    private TouchRectHelper rectTracker;
    //手柄
    //-----------------
    protected DirectionInputControl joystick;

    /**
     * 释放所有Slot
     */
    private void releaseAllSlots() {
        // Drops every finger's claim at once and clears the tint hitTestButton put on held icons.
        // The joystick handler is reset so no direction stays reported.
        for (int i = 0; i < touchSlots.length; i++) {
            ControlButton btn = touchSlots[i];
            if (btn != null && btn.icon != null) {
                btn.icon.clearColorFilter();
            }
            touchSlots[i] = null;
        }
        joystick.inputHandler.reset();
    }

    /**
     * 重新加载按钮
     */
    public final void reloadButtons() {
        // Only function buttons are rebuilt. The left and extra lists are reused, and all three
        // are re-appended so activeButtons keeps the left, extra, function order.
        functionButtons.clear();
        activeButtons.clear();
        TouchLayout layout = TouchLayout.INSTANCE;
        //cache的rect要清空，否则会做偏移
        layout.cache.remove(InputDirection.INPUT_F1.name());
        layout.cache.remove(InputDirection.INPUT_F2.name());
        layout.cache.remove(InputDirection.INPUT_F3.name());
        layout.cache.remove(InputDirection.INPUT_F4.name());

        // Each key is an input enum name. valueOf throws IllegalArgumentException if a labelled
        // key names no InputDirection constant. Keys with an empty label, or with no positive icon
        // id, are skipped.
        for (String key : InputConfig.INSTANCE.keys) {
            String label = InputConfig.labelByInput.get(key);
            if (!TextUtils.isEmpty(label)) {
                InputDirection di = InputDirection.valueOf(key);
                Integer iconResId = InputConfig.iconIdByLabel.get(label);
                if (iconResId != null && iconResId > 0)
                    functionButtons.add(new ControlButton(new ButtonDrawable(getResources().getDrawable(iconResId)), label, di));
            }
        }

        activeButtons.addAll(leftButtons);
        activeButtons.addAll(extraButtons);
        activeButtons.addAll(functionButtons);
        // Redraws so changed function buttons appear without waiting for another touch.
        invalidate();
    }
    /**
     * 按下的输入：功能键展开为它组合的 A-F，手柄给出方向
     */
    protected final Set<String> pressedInputs() {
        // A TreeSet keeps the names sorted and drops duplicates. Two fingers on the same button,
        // or a function key plus the plain key it contains, report that input only once.
        Set<String> inputs = new TreeSet<>();
        for (ControlButton button : touchSlots) {
            // Empty slots and the right-half placeholder, whose input is null, add nothing.
            if (button == null || button.input == null) {
                continue;
            }
            // A joystick finger adds its direction name only while the handler has one.
            if (joystick.equals(button)) {
                if (joystick.inputHandler.direction != null)
                    inputs.add(joystick.inputHandler.direction.name());
            } else if (InputConfig.INSTANCE.keys.contains(button.input.name())) {
                // A function button is recognised by its input name being a config key. Its combo
                // mask is then expanded over leftButtons by position, testing App.bitOf(32 >> i):
                // the argument is 32 for A at i 0, 16 for B, and so on down to 1 for F at i 5.
                int combo = InputConfig.INSTANCE.getCombo(button.input.name());
                for (int i = 0; i < leftButtons.size(); i++) {
                    if ((combo & App.bitOf(32 >> i)) != 0)
                        inputs.add(leftButtons.get(i).input.name());
                }
            } else {
                // Every other button, including Coin and Start, reports its own input name.
                inputs.add(button.input.name());
            }
        }
        return inputs;
    }

    //---------------------------------------------------------------------------------------------
    //触屏部分
    //---------------------------------------------------------------------------------------------


    /**
     * 移动滑块
     */
    protected void moveSlot(int pointerId, int x, int y) {
        // Only fingers that already hold a slot are moved.
        ControlButton button = touchSlots[pointerId];
        if (button == null)
            return;
        // The joystick finger keeps steering even off its rect. Any other finger is hit-tested
        // again, so sliding onto another button switches the slot to it. Sliding onto empty space
        // keeps the last button, because hitTestButton leaves the slot unchanged on a miss.
        if (joystick.equals(button)) {
            joystick.inputHandler.onMove(x, y);
        } else {
            hitTestButton(x, y, pointerId, false, false);
        }
    }


    /**
     * 按下滑块
     */
    protected void pressSlot(MotionEvent event, int pointerId) {
        // MotionEvent reports positions by index, so the pointer id is mapped back to its index
        // here.
        int pointerIndex = event.findPointerIndex(pointerId);
        int px = (int) event.getX(pointerIndex);
        int py = (int) event.getY(pointerIndex);
        // touch btns
        boolean hitOk = hitTestButton(px, py, pointerId, false, true);
        // Buttons take priority over the free areas, so a button lying in the left half is pressed
        // rather than starting the joystick.
        if (hitOk) // 有点击到按钮
            return;
        // touch screen: left half is the joystick
        if (px < getWidth() / 2) {
            // A miss on the left half claims the joystick only if its handler accepts the start
            // point; otherwise the slot is left as it was.
            if (joystick.inputHandler.activate(px, py)) {
                touchSlots[pointerId] = joystick;
            }
        } else {
            // A miss on the right half claims the placeholder described at rightButton.
            touchSlots[pointerId] = rightButton;
        }
    }


    /**
     * 检查按钮点击
     */
    protected boolean hitTestButton(int x, int y, int pointerId, boolean clearTint, boolean press) {
        // Searches the A to F buttons at indices 0 to count-1, then the extras, then the function
        // buttons, with no index reaching 9. Coin and Start are checked last. The first rect
        // containing the point wins: that button takes the pointer's slot and its icon is tinted.
        // On a miss nothing changes and false is returned.
        final int count = leftButtons.size();
        Drawable drawable = null;
        for (int i = 0; i < count; i++) {
            ControlButton button = leftButtons.get(i);
            InputDirection di = button.input;
            Rect target = TouchLayout.INSTANCE.getRect(di, i);
            if (target.contains(x, y)) {
                touchSlots[pointerId] = button;
                drawable = button.icon;
                break;
            }
        }
        // Extras continue the index after the left buttons. With six left buttons and two extras,
        // the extras get indices 6 and 7 and endcount becomes 8. A third extra would get index 8,
        // and a fourth would be neither hit nor drawn.
        int endcount = Math.min(9, count + extraButtons.size());
        if (drawable == null) {
            for (int i = count; i < endcount; i++) {
                ControlButton button = extraButtons.get(i - count);
                InputDirection di = button.input;
                Rect target = TouchLayout.INSTANCE.getRect(di, i);
                if (target.contains(x, y)) {
                    touchSlots[pointerId] = button;
                    drawable = button.icon;
                    break;
                }
            }
        }
        int funcStart = endcount;
        // Function buttons take whatever indices remain below 9; in the example above, only one
        // function button is reachable, at index 8.
        endcount = Math.min(9, endcount + functionButtons.size());
        if (drawable == null) {
            for (int i = funcStart; i < endcount; i++) {
                ControlButton button = functionButtons.get(i - funcStart);
                InputDirection di = button.input;
                Rect target = TouchLayout.INSTANCE.getRect(di, i);
                if (target.contains(x, y)) {
                    touchSlots[pointerId] = button;
                    drawable = button.icon;
                    break;
                }
            }
        }
        // Coin and Start are found by pad rect and list position, and they do not count against
        // the index cap.
        if (drawable == null) {
            // coin start
            for (int i = 0; i < bottomButtons.size(); i++) {
                ControlButton button = bottomButtons.get(i);
                InputDirection input = button.input;
                Rect target = TouchLayout.INSTANCE.getPadRect(input, i);
                if (target.contains(x, y)) {
                    touchSlots[pointerId] = button;
                    drawable = button.icon;
                    break;
                }
            }
        }
        if (drawable == null)
            return false;

        // ViewUtils.setTint receives the clearTint flag; both callers in this class pass false.
        ViewUtils.setTint(drawable, clearTint);
        return true;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // Edit mode dims the pad with semi-transparent black and draws the adjust panel first, so
        // the controls are still painted on top of it.
        if (App.isEditMode()) {
            canvas.drawColor(0xA0000000);
            overlay.draw(canvas);
        }
        // The joystick and Coin/Start are drawn even before the app is ready.
        Rect btnRect= TouchLayout.INSTANCE.getRectByKey(joystick.input.name());
        joystick.icon.setBounds(btnRect);
        joystick.icon.draw(canvas);
        // 绘制coin/start
        for (int i = 0; i < bottomButtons.size(); i++) {
            ControlButton button = bottomButtons.get(i);
            Rect src= TouchLayout.INSTANCE.getPadRect(button.input, i);
            button.icon.setBounds(src);
            button.icon.draw(canvas);
            ViewUtils.drawLabel(canvas, button.icon, button.label);
        }

        // Until the app reports ready, the grid buttons are skipped and another frame is
        // requested, so the view keeps redrawing until it can draw them.
        if (!App.instance.ready) {
            postInvalidate();
        } else {
            // 绘制按钮
            TouchLayout layout = TouchLayout.INSTANCE;
            // The index assignment here repeats hitTestButton's exactly, so each button is drawn
            // in the same rect it is hit-tested against.
            final int count = leftButtons.size();
            for (int i = 0; i < count; i++) {
                ControlButton button = leftButtons.get(i);
                Rect src= TouchLayout.INSTANCE.getRect(button.input, i);
                button.icon.setBounds(src);
                button.icon.draw(canvas);
                ViewUtils.drawLabel(canvas, button.icon, button.label);
            }
            int endcount = Math.min(9, count + extraButtons.size());
            for (int i = count; i < endcount; i++) {
                ControlButton button = extraButtons.get(i - count);
                Rect src= TouchLayout.INSTANCE.getRect(button.input, i);
                button.icon.setBounds(src);
                button.icon.draw(canvas);
                ViewUtils.drawLabel(canvas, button.icon, button.label);
            }
            int funcStart = endcount;
            endcount = Math.min(9, endcount + functionButtons.size());
            for (int i = funcStart; i < endcount; i++) {
                ControlButton button = functionButtons.get(i - funcStart);
                Rect src= TouchLayout.INSTANCE.getRect(button.input, i);
                button.icon.setBounds(src);
                button.icon.draw(canvas);
                ViewUtils.drawLabel(canvas, button.icon, button.label);
            }
        }
        canvas.restore();
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The tracker clamps dragged rects to these sizes.
        rectTracker.viewWidth = getWidth();
        rectTracker.viewHeight = getHeight();


        // Relies on bottomButtons holding Coin then Start.
        Drawable coinIcon = bottomButtons.get(0).icon;
        Drawable startIcon = bottomButtons.get(1).icon;

        TouchLayout layout = TouchLayout.INSTANCE;
        int w = getWidth();
        int h = getHeight();
        int coinW = coinIcon.getIntrinsicWidth();
        int coinH = coinIcon.getIntrinsicHeight();
        int startW = startIcon.getIntrinsicWidth();
        int startH = startIcon.getIntrinsicHeight();

        int btnScreenWidth = joystick.icon.getIntrinsicWidth();
        int btnScreenHeight = joystick.icon.getIntrinsicHeight();

        // Coin, Start
        int x = (w - coinW - startW - DisplayInfo.instance.dpToPx(20f))/2;
        // Coin and Start sit side by side, centred horizontally with a 20dp gap, their tops placed
        // 56dp plus the coin height above the bottom. Start shares Coin's top but uses its own
        // height.
        int y = h - DisplayInfo.instance.dpToPx(56f) - coinH;
        layout.padRects[0].set(x, y, x + coinW, y + coinH);
        x += coinW + DisplayInfo.instance.dpToPx(20f);
        layout.padRects[1].set(x, y, x + startW, y + startH);

        // The joystick rect sits 60dp from the left edge, its bottom 50dp above the view's bottom.
        x = DisplayInfo.instance.dpToPx(60f);
        y = h - DisplayInfo.instance.dpToPx(50f) - btnScreenHeight;
        layout.screenRect.set(x, y, x + btnScreenWidth, y + btnScreenHeight);


        //----button rects
        int columns = 3;
        // Grid cells are 75dp squares with 13dp gaps in three columns, so the group is 3*75 + 2*13
        // = 251dp wide. That width is also used as the height, placing the group 25dp from the
        // right and 15dp from the bottom.
        int cellSize =DisplayInfo.instance.dpToPx(75f);
        int padding =DisplayInfo.instance.dpToPx(13f);
        int bottomMargin =DisplayInfo.instance.dpToPx(15f);
        int rightMargin =DisplayInfo.instance.dpToPx(25f);
        int btnGroupWidth = (cellSize * columns) + (padding * (columns - 1));
        int groupLeft = w - btnGroupWidth - rightMargin;
        int groupTop = h - btnGroupWidth - bottomMargin;
        for (int index = 0; index < layout.keyRects.length; index++) {
            // Position index fills rows from left to right: index 4 is column 1, row 1, offset
            // 88dp in both directions from the group corner. Each pass makes a new Rect and stores
            // it at the keyRects slot that layout.order gives for that position.
            int itemLeft = groupLeft + ((cellSize + padding) * (index % columns));
            int itemTop = groupTop + ((cellSize + padding) * (index / columns));
            Rect btnRect = new Rect(itemLeft, itemTop, (itemLeft + cellSize), (itemTop + cellSize));
            layout.keyRects[layout.order[index]] = btnRect;
        }

        // Once the view has a real size, cached rects shift by how much the width and height
        // changed since the sizes stored in offsetX and offsetY. This keeps their distance to the
        // right and bottom edges; for example, a width change from 1080 to 1920 moves them 840px
        // right. Custom rects shift only when both stored sizes are positive.
        if (w != 0 && h != 0) {
            for (Rect rect : layout.cache.values()) {
                if (rect != null)
                    rect.offset(w - layout.offsetX, h - layout.offsetY);
            }
            if (layout.offsetX > 0 && layout.offsetY > 0) {
                for (Rect rect : layout.customRects.values()) {
                    if (rect != null)
                        rect.offset(w - layout.offsetX, h - layout.offsetY);
                }
            }
            // Storing the size means the next layout shifts only by a new change, so a layout at
            // the same size moves nothing.
            layout.offsetX = w;
            layout.offsetY = h;
        }
        // The overlay covers the whole view.
        overlay.setBounds(0,0,getWidth(),getHeight());

    }



    //---------------------------------------------------------------------------------------------
    //触屏事件
    //---------------------------------------------------------------------------------------------

    /**
     * 触屏事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getAction is not masked here and only the first pointer's position is read.
        // Secondary-pointer actions therefore match none of the cases in
        // TouchRectHelper.handleTouch, and only single-finger drags move rects.
        if (App.isEditMode()) {
            int act = event.getAction();//0:down;1:up;2:move
            int x = (int) event.getX();
            int y = (int) event.getY();
            // The overlay gets the touch first. The tracker drags only when the overlay did not
            // consume the touch and its notice drawable is not visible.
            if (!overlay.handleTouch(act, x, y) && !overlay.noticeDrawable.isVisible()) {
                rectTracker.handleTouch(act, x, y);
            }
        } else {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_MOVE: {
                    try {
                        Logger.log("ACTION_MOVE==============================");
                        int pid;
                        int pointerIndex;
                        int px, py;
                        // Each occupied slot is moved to this event's position for its pointer id.
                        // One try covers the whole loop, so an exception skips the remaining slots
                        // for this event.
                        for (pid = 0; pid < touchSlots.length; pid++) {
                            ControlButton slot = touchSlots[pid];
                            if (slot == null)
                                continue;
                            pointerIndex = event.findPointerIndex(pid);
                            px = (int) event.getX(pointerIndex);
                            py = (int) event.getY(pointerIndex);

                            // The tint is cleared first and put back by hitTestButton only if the
                            // finger still lies on a button. A finger slid off a button therefore
                            // keeps holding it, but untinted.
                            if (slot.icon != null) {
                                slot.icon.clearColorFilter();
                            }
                            moveSlot(pid, px, py);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } break;

                // -> down
                case MotionEvent.ACTION_DOWN:
                {
                    try {
                        Logger.log("ACTION_DOWN==============================");
                        // The first finger down; its pointer id becomes its slot index.
                        int ai = event.getActionIndex();
                        int aid = event.getPointerId(ai);
                        pressSlot(event, aid);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } break;

                case MotionEvent.ACTION_POINTER_DOWN: {
                    try {
                        Logger.log("ACTION_POINTER_DOWN==============================");
                        int ai = event.getActionIndex();
                        int aid = event.getPointerId(ai);
                        //该触点是否有效
                        for (int i = 0; i < touchSlots.length; i++) {
                            // Besides pressing the new finger's empty slot, every occupied slot is
                            // pressed again from its current position. A held finger may therefore
                            // be reassigned to a button, the joystick or the placeholder at the
                            // moment another finger lands.
                            if (touchSlots[i] != null) {
                                pressSlot(event, i);
                            } else if (i == aid) {
                                pressSlot(event, aid);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

                case MotionEvent.ACTION_CANCEL: {
                    try {
                        Logger.log("ACTION_CANCEL==============================");
                        // Cancel drops every slot.
                        releaseAllSlots();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case MotionEvent.ACTION_POINTER_UP: {
                    try {
                        Logger.log("ACTION_POINTER_UP==============================");
                        int pointerIndex = event.getActionIndex();    //滑动手指的index
                        int pid = event.getPointerId(pointerIndex);   //滑动手指的id
                        // Only the lifted finger's slot is cleared. If it held the joystick, the
                        // handler is reset so its direction stops being reported.
                        ControlButton slot = touchSlots[pid];
                        if (joystick.equals(slot)) {
                            joystick.inputHandler.reset();
                        }
                        if (slot != null && slot.icon != null) {
                            slot.icon.clearColorFilter();
                        }
                        touchSlots[pid] = null;
                        int px, py;
                        // The remaining fingers are hit-tested again at this event's positions.
                        // The lifted pointer is still in the event, but its slot is already empty,
                        // so it is skipped.
                        for (pid = 0; pid < touchSlots.length; pid++) {
                            slot = touchSlots[pid];
                            if (slot == null)
                                continue;
                            pointerIndex = event.findPointerIndex(pid);
                            px = (int) event.getX(pointerIndex);
                            py = (int) event.getY(pointerIndex);
                            moveSlot(pid, px, py);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

                case MotionEvent.ACTION_UP: {
                    try {
                        Logger.log("ACTION_UP==============================");
                        // Up ends the last finger, so every slot is released, not just one.
                        releaseAllSlots();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }break;
            }
            // Inputs are recomputed and sent after every non-edit event, including actions the
            // switch does not handle.
            App.instance.core.setInputs(pressedInputs());
        }
        invalidate();
        // Returning true claims the gesture, so Android keeps delivering its later move and up
        // events to this view.
        return true;
    }

}
