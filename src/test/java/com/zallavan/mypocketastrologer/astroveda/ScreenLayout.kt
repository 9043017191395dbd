package com.zallavan.mypocketastrologer.astroveda

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.TextView
import android.widget.ScrollView
import androidx.core.widget.NestedScrollView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import java.util.concurrent.TimeUnit
import org.robolectric.shadows.ShadowLooper

/**
 * What a user would see wrong on the shown screen [root]: a shown view that lies off the screen or
 * outside a parent, or has no room at all, with no part that scrolls that way to reach it; and two
 * shown views drawn over each other. Leaves are the views that draw themselves: views that are no
 * group, and groups with no shown child.
 */
fun layoutProblems(root: View): List<String> {
    val leaves = mutableListOf<View>()
    fun walk(v: View) {
        if (!v.isShown) return
        val kids = (v as? ViewGroup)?.let { g -> (0 until g.childCount).map { g.getChildAt(it) }.filter { it.isShown } }
        if (kids.isNullOrEmpty()) leaves += v else kids.forEach(::walk)
    }
    walk(root)
    val problems = mutableListOf<String>()
    val shown = mutableMapOf<View, Rect>()
    for (v in leaves) {
        val whole = rectOf(v)
        // the bounds that its parents (and the window) leave it
        val clip = Rect(whole)
        var p = v.parent
        while (p is View) {
            val r = rectOf(p)
            clip.set(maxOf(clip.left, r.left), maxOf(clip.top, r.top), minOf(clip.right, r.right), minOf(clip.bottom, r.bottom))
            p = p.parent
        }
        shown[v] = if (clip.left < clip.right && clip.top < clip.bottom) clip else Rect()
        val cutVertically = if (whole.isEmpty) whole.height() == 0 else clip.top > whole.top || clip.bottom < whole.bottom
        val cutSideways = if (whole.isEmpty) whole.width() == 0 else clip.left > whole.left || clip.right < whole.right
        if (whole.isEmpty && !hasContent(v)) continue
        if ((cutVertically && !scrolls(v, vertically = true)) || (cutSideways && !scrolls(v, vertically = false)))
            problems += if (whole.isEmpty) "${viewName(v)} has no room at $whole" else "${viewName(v)} lies outside the screen at $whole"
    }
    for (i in leaves.indices) for (j in i + 1 until leaves.size) {
        val a = shown.getValue(leaves[i]); val b = shown.getValue(leaves[j])
        if (!a.isEmpty && !b.isEmpty && Rect.intersects(a, b)) problems += "${viewName(leaves[i])} and ${viewName(leaves[j])} cover each other"
    }
    return problems
}

private fun rectOf(v: View): Rect {
    val at = IntArray(2).also { v.getLocationInWindow(it) }
    return Rect(at[0], at[1], at[0] + v.width, at[1] + v.height)
}

private fun hasContent(v: View) =
    (v is TextView && v.text.isNotEmpty()) || (v is ImageView && v.drawable != null)

/** Whether a parent of [v] scrolls it that way. */
private fun scrolls(v: View, vertically: Boolean): Boolean {
    var p = v.parent
    while (p is View) {
        val way = when (p) {
            is ScrollView, is NestedScrollView, is AbsListView -> vertically
            is HorizontalScrollView, is ViewPager, is DrawerLayout -> !vertically
            is RecyclerView -> p.layoutManager?.let { if (vertically) it.canScrollVertically() else it.canScrollHorizontally() } ?: false
            else -> false
        }
        if (way) return true
        p = p.parent
    }
    return false
}

/** The view's id name, or its type and where it stands when it has none. */
fun viewName(v: View): String =
    runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull()
        ?: "${v.javaClass.simpleName} in ${(v.parent as? View)?.let(::viewName)}"

/** A finger drawn down [view] of [activity]'s screen by half the screen's height, in small steps. */
fun pullDown(activity: Activity, view: View) {
    val at = IntArray(2).also { view.getLocationInWindow(it) }
    val x = at[0] + view.width / 2f
    val top = at[1] + 10f
    val start = SystemClock.uptimeMillis()
    fun touch(action: Int, y: Float, t: Long) {
        val e = MotionEvent.obtain(start, start + t, action, x, y, 0)
        activity.window.decorView.dispatchTouchEvent(e)
        e.recycle()
    }
    touch(MotionEvent.ACTION_DOWN, top, 0)
    val distance = activity.window.decorView.height / 2f
    for (i in 1..20) touch(MotionEvent.ACTION_MOVE, top + distance * i / 20, 10L * i)
    touch(MotionEvent.ACTION_UP, top + distance, 220)
    // The spinner's view animation, at whose end the refresh listener is told, runs as the screen is
    // drawn (a view tells its end only to a draw that also saw its start): draw frame by frame, at the
    // frame's time, as the display would.
    val decor = activity.window.decorView
    val attachInfo = View::class.java.getDeclaredField("mAttachInfo").apply { isAccessible = true }.get(decor)
    val drawingTime = attachInfo.javaClass.getDeclaredField("mDrawingTime").apply { isAccessible = true }
    val canvas = Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
    repeat(30) {
        drawingTime.setLong(attachInfo, SystemClock.uptimeMillis())
        decor.draw(canvas)
        ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS)
    }
}
