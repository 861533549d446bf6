// Stand-in for SVGAPlayer-Android (com.opensource.svgaplayer), which Maven Central does not serve.
package com.opensource.svgaplayer;

import android.graphics.Bitmap;
import android.text.StaticLayout;
import android.text.TextPaint;

import java.util.HashMap;
import java.util.Map;

/** Replacements for the movie's named layers: images, texts and hidden layers. */
public class SVGADynamicEntity {
    private final Map<String, Boolean> dynamicHidden = new HashMap<>();
    private final Map<String, Bitmap> dynamicImage = new HashMap<>();
    private final Map<String, String> dynamicImageUrl = new HashMap<>();
    private final Map<String, String> dynamicText = new HashMap<>();
    private final Map<String, TextPaint> dynamicTextPaint = new HashMap<>();
    private final Map<String, StaticLayout> dynamicStaticLayoutText = new HashMap<>();

    public void setHidden(boolean value, String forKey) {
        dynamicHidden.put(forKey, value);
    }

    public void setDynamicImage(Bitmap bitmap, String forKey) {
        dynamicImage.put(forKey, bitmap);
    }

    /**
     * Only records the URL in this stub, unlike the library, which downloads the image in the
     * background and then sets it as the bitmap for that key.
     */
    public void setDynamicImage(String url, String forKey) {
        dynamicImageUrl.put(forKey, url);
    }

    public void setDynamicText(String text, TextPaint textPaint, String forKey) {
        dynamicText.put(forKey, text);
        dynamicTextPaint.put(forKey, textPaint);
    }

    public void setDynamicText(StaticLayout layoutText, String forKey) {
        dynamicStaticLayoutText.put(forKey, layoutText);
    }

    public Map<String, Boolean> getDynamicHidden() {
        return dynamicHidden;
    }

    public Map<String, Bitmap> getDynamicImage() {
        return dynamicImage;
    }

    public Map<String, String> getDynamicImageUrl() {
        return dynamicImageUrl;
    }

    public Map<String, String> getDynamicText() {
        return dynamicText;
    }

    public Map<String, StaticLayout> getDynamicStaticLayoutText() {
        return dynamicStaticLayoutText;
    }

    public void clearDynamicObjects() {
        dynamicHidden.clear();
        dynamicImage.clear();
        dynamicImageUrl.clear();
        dynamicText.clear();
        dynamicTextPaint.clear();
        dynamicStaticLayoutText.clear();
    }
}
