/*
 * Single-method listener that receives a float alpha value.
 */
package callback;

public interface OnAlphaChangeListener {
	
    void onAlphaChanged(float alpha);
    
}
