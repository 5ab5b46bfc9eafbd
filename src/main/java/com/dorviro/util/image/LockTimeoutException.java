/*
 * Marks a load that gave up waiting for its key lock; TargetCallbackAdapter does not treat it as
 * an invalid image.
 */
package com.dorviro.util.image;

public class LockTimeoutException extends Exception {

}
