/*
 * Serves as the app's main screen, inheriting all behavior unchanged from Capacitor's
 * BridgeActivity.
 */
package com.nornefen.superscanner;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {}
