package com.bytedance.bdtracker;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Map;

/**
 * One animated character slot. It rolls through the character list from the current to the target
 * character while its width interpolates.
 */
class RollingCharacter {
    /**
     * Width at the start of the current animation.
     */
    private float startWidth;
    /**
     * Target character width.
     */
    private float targetWidth;
    /**
     * Represents the current width.
     */
    private float currentWidth;
    /**
     * Max of {@code startWidth} and {@code targetWidth}.
     */
    private float maxWidth;
    /**
     * The character that should be drawn.
     */
    private char currentChar = '\0';
    /**
     * The character {@link #currentChar} should scroll to. When it is reached, {@link #currentChar} is
     * equal to {@link #targetChar}.
     */
    private char targetChar = '\0';
    /**
     * Index to the currentChar.
     */
    private int currentIndex;
    /**
     * Index to the target character
     */
    private int targetIndex;

    private final char[] characters;
    private final Map<Character, Integer> charIndexMap;
    private final TextMetricsCache metrics;
    /**
     * Height of one character.
     */
    private float charHeight;
    /**
     * Draw offset of the last drawn current character.
     */
    private float offsetY;
    /**
     * Essentially drawing the text with (0, drawOffset).
     */
    private float drawOffset;
    private int drawIndex;
    /**
     * 1 when the target index is not below the current index, otherwise -1.
     */
    private int direction;
    /**
     * Previous translation.
     */
    private float prevOffset;

    RollingCharacter(
            char[] characters, Map<Character, Integer> charIndexMap, TextMetricsCache metrics) {
        this.characters = characters;
        this.charIndexMap = charIndexMap;
        this.metrics = metrics;
    }

    /**
     * Captures the width and offset reached so far as the new starting point, so retargeting
     * mid-animation continues from where it stopped. NULL_CHAR gives a target width of 0.
     */
    void setTargetChar(char c) {
        targetChar = c;
        startWidth = currentWidth;
        targetWidth = metrics.measureChar(targetChar);
        maxWidth = Math.max(startWidth, targetWidth);

        updateIndices();

        direction = targetIndex >= currentIndex ? 1 : -1;
        prevOffset = offsetY;
        offsetY = 0;
    }

    char getCurrentChar() {
        return currentChar;
    }

    char getTargetChar() {
        return targetChar;
    }

    float getCurrentWidth() {
        return currentWidth;
    }

    float getMaxWidth() {
        return maxWidth;
    }

    /**
     * A character missing from the map resets both ends to NULL_CHAR, so the list must contain
     * NULL_CHAR or get() unboxes null.
     */
    private void updateIndices() {
        if (!charIndexMap.containsKey(currentChar) || !charIndexMap.containsKey(targetChar)) {
            currentChar = targetChar = '\0';
        }

        currentIndex = charIndexMap.get(currentChar);
        targetIndex = charIndexMap.get(targetChar);
    }

    void collapseMaxWidth() {
        maxWidth = currentWidth;
    }

    void animateStep(float percent) {
        // At the end the target becomes current and the residual offsets are cleared.
        if (percent == 1f) {
            currentChar = targetChar;
            prevOffset = offsetY = 0;
        }

        final float h = metrics.getTextHeight();
        // The h terms cancel, leaving the number of rows travelled. Example: indices 2 to 7 at
        // percent 0.5 give offset 2.5, drawIndex 4 and a half-row draw offset.
        final float offset = Math.abs(targetIndex - currentIndex) * h * percent / h;
        final int offsetClip = (int) offset;

        // The previous offset fades out so an interrupted roll does not jump.
        drawOffset = prevOffset * (1f - percent) + (offset - offsetClip) * h * direction;
        drawIndex = currentIndex + offsetClip * direction;
        charHeight = h;
        currentWidth = startWidth + (targetWidth - startWidth) * percent;
    }

    void draw(Canvas canvas, Paint paint) {
        // Now we may draw 3 characters: current, previous and next.
        if (drawCharAt(canvas, paint, characters, drawIndex, drawOffset)) {
            currentChar = characters[drawIndex];
            offsetY = drawOffset;
        }
        drawCharAt(canvas, paint, characters, drawIndex + 1, drawOffset - charHeight);
        drawCharAt(canvas, paint, characters, drawIndex - 1, drawOffset + charHeight);
    }

    private boolean drawCharAt(Canvas canvas, Paint paint, char[] characters, int i, float offset) {
        if (i >= 0 && i < characters.length) {
            canvas.drawText(characters, i, 1, 0f, offset, paint);
            return true;
        } else {
            return false;
        }
    }
}
