/*
 * Lays out a row of RollingCharacter slots that animate from the current text to new text over a
 * shared character list. setCharacterList2 must be called first; setText throws otherwise. setText
 * drops collapsed slots, diffs the current characters against the new ones, and then retargets,
 * inserts or blanks slots. Callers then drive animate with a fraction from 0 to 1 and draw each
 * frame. settle sets each slot's reserved width to its current width.
 */
package com.bytedance.bdtracker;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RollingTextLayout {
    private final TextMetricsCache metrics;
    private char[] characters;
    /**
     * Maps each character to its index in characters. If a character appears twice, put keeps its
     * last index.
     */
    private Map<Character, Integer> charIndexMap;

    // Contains current displayed characters.
    final ArrayList<RollingCharacter> rollers = new ArrayList<>();

    public RollingTextLayout(TextMetricsCache metrics) {
        this.metrics = metrics;
    }

    public void setCharacterList2(char[] list) {
        this.characters = list;
        charIndexMap = new HashMap<>(list.length);
        for (int i = 0; i < list.length; i++) {
            charIndexMap.put(list[i], i);
        }
    }

    /**
     * Compares against the target characters, not the ones on screen, so it tells whether this
     * text is already requested; a length mismatch returns false.
     */
    public boolean matchesCharacters(char[] chars) {
        int count = chars.length;
        // Check if the two contains exactly the same characters.
        if (count == rollers.size()) {
            for (int i = 0; i < count; i++) {
                if (chars[i] != rollers.get(i).getTargetChar()) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public void setText(char[] str) {
        if (characters == null) {
            throw new IllegalStateException("Need to call setCharacterList(char[]) first.");
        }

        // Remove all collapsed entries.
        for (int i = 0; i < rollers.size(); ) {
            // A slot with zero current width shows nothing, for example one animated to NULL_CHAR
            // or a new slot that has not been animated yet. Removing such slots keeps the diff in
            // line with what is visible.
            if (rollers.get(i).getCurrentWidth() > 0) {
                i++;
            } else {
                rollers.remove(i);
            }
        }

        // The diff runs over the current characters, which may be mid-animation, so new text takes
        // over from an animation in progress.
        final int[] RollPath = EditScriptCalculator.computeEditScript(getCurrentChars(), str);
        // targetIndex walks the slots and strIndex walks the new text. A delete advances only the
        // slot, because a blanked slot stays until it collapses.
        for (int i = 0, targetIndex = 0, strIndex = 0; i < RollPath.length; i++) {
            switch (RollPath[i]) {
                case EditScriptCalculator.OP_DELETE:
                    // A deleted slot rolls to NULL_CHAR, whose width is 0, so it shrinks away
                    // during the animation.
                    rollers.get(targetIndex).setTargetChar(CharTable.NULL_CHAR);
                    targetIndex++;
                    break;
                // An insert falls through into the keep case, so the new slot gets its target the
                // same way. For old "12" and new "123", slots 0 and 1 keep '1' and '2', and a slot
                // added at index 2 rolls to '3'.
                case EditScriptCalculator.OP_INSERT:
                    rollers.add(targetIndex, new RollingCharacter(characters, charIndexMap, metrics));
                case EditScriptCalculator.OP_KEEP:
                    rollers.get(targetIndex).setTargetChar(str[strIndex]);
                    targetIndex++;
                    strIndex++;
                    break;
                default:
                    throw new IllegalArgumentException("Unknown action: " + RollPath[i]);
            }
        }
    }

    public void settle() {
        for (int i = 0, size = rollers.size(); i < size; i++) {
            rollers.get(i).collapseMaxWidth();
        }
    }

    public void animate(float percent) {
        for (int i = 0, size = rollers.size(); i < size; i++) {
            rollers.get(i).animateStep(percent);
        }
    }

    /**
     * Sums maxWidth, the larger of each slot's start and target width, so the reserved space
     * covers each slot's widest point during the animation.
     */
    public float getTargetWidth() {
        float width = 0;
        for (int i = 0, size = rollers.size(); i < size; i++) {
            width += rollers.get(i).getMaxWidth();
        }
        return width;
    }

    public float getCurrentWidth() {
        float width = 0;
        for (int i = 0, size = rollers.size(); i < size; i++) {
            width += rollers.get(i).getCurrentWidth();
        }
        return width;
    }

    char[] getCurrentChars() {
        char[] ret = new char[rollers.size()];
        for (int i = 0, size = rollers.size(); i < size; i++) {
            ret[i] = rollers.get(i).getCurrentChar();
        }
        return ret;
    }

    /**
     * Each slot is drawn at the current origin, and then the canvas shifts right by that slot's
     * current width. The accumulated translation stays on the canvas afterwards.
     */
    public void draw(Canvas canvas, Paint paint) {
        for (int i = 0, size = rollers.size(); i < size; i++) {
            final RollingCharacter gs = rollers.get(i);
            gs.draw(canvas, paint);
            canvas.translate(gs.getCurrentWidth(), 0);
        }
    }

    public void drawWithDrawable(Canvas canvas, Paint paint, int drawableWidth, int bgCorrectValue, Drawable bgDrawable) {
        for (int i = 0, size = rollers.size(); i < size; i++) {
            RollingCharacter gs = rollers.get(i);

            canvas.save();
            // The background is shifted up by bgCorrectValue between save and restore, so the
            // character's position is not affected.
            canvas.translate(0, -bgCorrectValue);
            bgDrawable.draw(canvas);
            canvas.restore();

            //绘制动态数字
            canvas.save();
            // Centres the character over its background: a background 40 wide and a character 20
            // wide give an offset of 10.
            canvas.translate(bgDrawable.getBounds().width() / 2 - gs.getCurrentWidth() / 2, 0);
            gs.draw(canvas, paint);
            canvas.restore();

            // Each cell advances by the background width plus drawableWidth, whatever the
            // character's own width.
            canvas.translate(bgDrawable.getBounds().width() + drawableWidth, 0);
        }
    }
}
