/*
 * Wraps a Google Maps SupportMapFragment so that a parent fragment implementing
 * OnDisallowInterceptListener learns of the map and of touches on it. After the activity is
 * created, the parent receives the fragment through onMap. The map view sits inside
 * MapContainerLayout, whose touch interception reports down, move and up gestures to the parent
 * before normal handling goes on. A parent that does not implement the interface gets no calls.
 */
package li.yapp.sdk.features.shop.presentation.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.SupportMapFragment

class YLSupportMapFragment : SupportMapFragment() {

    companion object {
        const val TAG = "li.yapp.sdk.features.shop.presentation.view.YLSupportMapFragment"

        /**
         * @return A instance of YLSupportMapFragment.
         */
        fun newInstance(): YLSupportMapFragment = YLSupportMapFragment()
    }

    /** Map interface. */
    interface OnDisallowInterceptListener {
        fun onMap(fragment: YLSupportMapFragment)
        fun onDisallow()
        fun onMove()
        fun onAllow()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val parent = parentFragment
        when (parent) {
            null -> {
            }

            is OnDisallowInterceptListener -> parent.onMap(this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The map's own view is nested in the container, so every touch on it passes through
        // onInterceptTouchEvent first.
        val result: View = super.onCreateView(inflater, container, savedInstanceState)
        val layout = MapContainerLayout(requireContext())
        layout.addView(result)
        return layout
    }

    /**
     * A container used to recognize touches on the map.
     */
    inner class MapContainerLayout(context: Context) : RelativeLayout(context) {
        override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
            when (val parent: Fragment? = parentFragment) {
                null -> {
                }

                is OnDisallowInterceptListener -> {
                    // Masking drops the pointer index bits; a first-finger down matches
                    // ACTION_DOWN, but ACTION_POINTER_DOWN matches none of these branches.
                    when (ev.action and MotionEvent.ACTION_MASK) {
                        MotionEvent.ACTION_DOWN -> {
                            parent.onDisallow()
                        }

                        MotionEvent.ACTION_UP -> {
                            parent.onAllow()
                        }

                        MotionEvent.ACTION_MOVE -> {
                            parent.onMove()
                        }
                    }
                }
            }

            // Reporting does not change interception, because the decision stays with
            // RelativeLayout.
            return super.onInterceptTouchEvent(ev)
        }
    }
}
