/*
 * Declares no members beyond h2_2; StrokeBuilder implements it.
 */
package com.google.mediapipe.tasks.vision.interactivesegmenter.proto;

import com.google.protobuf.h2_2;

public interface StrokeOrBuilder

    extends h2_2 {}
