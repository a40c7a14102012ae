/*
 * Collects text from the user and, when the done button is pressed, draws it into a bitmap that it
 * exposes through the static textDrawable before finishing with RESULT_OK. The caller reads
 * textDrawable once that result arrives. Blank input shows a toast and keeps the screen open.
 * textBitmap sizes its bitmap from the widest line and the font's line height.
 */
package com.belmefen.photo.editor.BirdPhotoEditor.bird_activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.belmefen.photo.editor.BirdPhotoEditor.R;

public class bird_EditTextActivity extends Activity {

    /**
     * Static so the caller can still read it after this activity finishes; it is only replaced
     * when the trimmed input is not empty.
     */
    public static Drawable textDrawable;
    public EditText editText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bird_activity_edit_text);
        editText = (EditText) findViewById(R.id.editText);
        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming means input made only of spaces or newlines counts as empty.
                String text = editText.getText().toString().trim();
                if (text.isEmpty()) {
                    Toast.makeText(bird_EditTextActivity.this, "Please enter text", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Assigned before setResult and finish, so it is already set when the caller
                // receives RESULT_OK.
                textDrawable = new BitmapDrawable(getResources(), textBitmap(text));
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    // Draws the text (one line per line of input) on a transparent bitmap just large enough for it
    public Bitmap textBitmap(String text) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(60);
        paint.setColor(Color.BLACK);
        paint.setShadowLayer(4, 2, 2, Color.WHITE);
        int padding = 8;
        String[] lines = text.split("\n");
        float width = 0;
        for (String line : lines) {
            width = Math.max(width, paint.measureText(line));
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Ascent is negative, so this is the full glyph height; lines are stacked with no extra
        // leading.
        float lineHeight = fm.descent - fm.ascent;
        // The max(1, ...) keeps each side at least 1 px plus padding; e.g. a widest line of 300.4
        // px and two lines of 70 px give 317 by 156.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, (int) Math.ceil(width)) + 2 * padding,
                Math.max(1, (int) Math.ceil(lineHeight * lines.length)) + 2 * padding, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (int i = 0; i < lines.length; i++) {
            canvas.drawText(lines[i], padding, padding - fm.ascent + i * lineHeight, paint);
        }
        return bitmap;
    }
}
