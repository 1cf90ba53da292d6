// The app's launcher activity.
package com.calronex.crimaster

class MainActivity : android.app.Activity()
