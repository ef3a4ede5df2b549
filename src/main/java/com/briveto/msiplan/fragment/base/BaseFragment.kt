package com.briveto.msiplan.fragment.base

import android.support.v4.app.Fragment

/**
 * The base of the main screen's tabs.
 */
open class BaseFragment : Fragment()
