/*
 * Generates a four-character captcha image and keeps its text, so input can be checked against the
 * last image shown. createBitmap picks new random characters, stores them in code and draws them;
 * getCode returns that text, which stays null until createBitmap has run once. Callers share one
 * instance through getInstance, so all of them see the same latest code.
 */
package cn.jalmetia.wsb.utils.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * Local image captcha: four characters drawn on a bitmap with noise lines.
 */
public class VerifyCode {
    // Without 0/O, 1/I/l, which read alike.
    private static final String CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ";
    private static final int LENGTH = 4;
    private static final int WIDTH = 200;
    private static final int HEIGHT = 80;

    private static VerifyCode instance;

    private Random random = new Random();
    private String code;

    public static VerifyCode getInstance() {
        if (instance == null) {
            instance = new VerifyCode();
        }
        return instance;
    }

    // 每次调用生成新的验证码
    public Bitmap createBitmap() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < LENGTH; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        // Replaces the previous code, so an earlier image no longer matches getCode.
        code = sb.toString();

        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(238, 238, 238));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(HEIGHT * 0.6f);
        paint.setFakeBoldText(true);
        for (int i = 0; i < LENGTH; i++) {
            paint.setColor(randomColor());
            // Splits the 170 px between the margins into four slots: i*170/4 gives 0, 42, 85 and
            // 127, plus 15 and up to 9 px of jitter.
            float x = 15 + i * (WIDTH - 30) / LENGTH + random.nextInt(10);
            // Puts the baseline between 56 and 65 px of the 80 px height, for 48 px text.
            float y = HEIGHT * 0.7f + random.nextInt(10);
            canvas.drawText(String.valueOf(code.charAt(i)), x, y, paint);
        }
        paint.setStrokeWidth(2);
        // The lines are drawn after the text so they cross over it.
        for (int i = 0; i < 4; i++) {
            paint.setColor(randomColor());
            canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
        }
        return bitmap;
    }

    // 最近一次生成的验证码
    public String getCode() {
        return code;
    }

    private int randomColor() {
        // Each channel stays below 160, so text and lines are darker than the light grey
        // background.
        return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
    }
}
