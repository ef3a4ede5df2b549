package com.briveto.msiplan.activity.base

import com.trello.rxlifecycle.components.support.RxAppCompatActivity

/**
 * The base of the app's screens: its lifecycle bounds their requests.
 */
open class BaseActivity : RxAppCompatActivity()
