/*
 * Holds raw image bytes with width, height and channel count, plus a position, line number, error
 * code and error message.
 */
package com.ixlebex.canvas.image;

public class NBCanvasImage {
   public int width;
   public int height;
   public int channels;
   public byte[] data;
   public int x = 0;
   public int y = 0;
   public int lineNumber;
   public int efontSize = 0;
   public int errorCode = 0;
   public String errorInfo = "No error!";
}
