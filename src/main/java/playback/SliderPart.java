/*
 * Names the two parts of a slider, the thumb and the track.
 */
package playback;

public enum SliderPart { THUMB, TRACK }
