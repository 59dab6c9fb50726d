/*
 * Contract for animating a number; its setters return the RiseNumberTextView so calls can be
 * chained.
 */
package cn.jalmetia.wsb.views;

public interface RiseNumberBase {
    RiseNumberTextView setDuration(long duration);
    void start();
    RiseNumberTextView withNumber(float number);
    RiseNumberTextView withNumber(int number);
    void setOnEnd(RiseNumberTextView.EndListener callback);
}
