/*
 * Draws a scanner-style viewfinder: a dimmed mask around a centered framing rectangle, plus four
 * corner brackets. updateFramingRect computes the rectangle, onSizeChanged calls it, and onDraw
 * reads the result through getFramingRect. The rectangle lives in the companion object, so every
 * instance shares the last rectangle computed by any of them. The paints are built once in init
 * from color and integer resources.
 */
package com.prilenor.app.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.WindowManager
import com.prilenor.app.R

class ViewFinderView(context: Context, attributeSet: AttributeSet) : View(context, attributeSet) {
    var mLaserPaint: Paint? = null
    var mFinderMaskPaint: Paint? = null
    var mBorderPaint: Paint? = null

    // Centers the framing rectangle in the view; its size follows the display orientation
    @Synchronized
    fun updateFramingRect() {
        // Centering uses the view's own size, not the display's.
        val screenResolution = Point(width, height)
        val manager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = manager.defaultDisplay
        val width: Int
        val height: Int
        // If the display is at least as wide as it is tall, including square, width is 85% of the
        // view width and height is 80% of that. Otherwise height is 85% of the view height and
        // width is 80% of that. Example: a portrait display with a 1000 by 1000 view gives height
        // 850 and width 680. The offsets are then 160 and 75, giving Rect(160, 75, 840, 925).
        if ((display.width == display.height) || (display.width >= display.height)) {
            // The locals width and height shadow the view's properties, which is why the view's
            // size is read through this@ViewFinderView.
            width = (this@ViewFinderView.width * 0.85f).toInt()
            height = (width * 0.8f).toInt()
        } else {
            height = (this@ViewFinderView.height * 0.85f).toInt()
            width = (height * 0.8f).toInt()
        }
        val leftOffset = (screenResolution.x - width) / 2
        val topOffset = (screenResolution.y - height) / 2
        framingRect = Rect(leftOffset, topOffset, leftOffset + width, topOffset + height)
    }

    /**
     * The !! throws if no rectangle has been computed yet.
     */
    fun getFramingRect() = framingRect!!

    public override fun onDraw(canvas: Canvas) {
        if (getFramingRect() == null) {
            return
        }
        val width = canvas.width
        val height = canvas.height
        val frame = getFramingRect()
        // Mask everything outside the framing rectangle
        canvas.drawRect(0f, 0f, width.toFloat(), frame.top.toFloat(), mFinderMaskPaint!!)
        canvas.drawRect(
            0f,
            frame.top.toFloat(),
            frame.left.toFloat(),
            frame.bottom.toFloat(),
            mFinderMaskPaint!!
        )
        canvas.drawRect(
            frame.right.toFloat(),
            frame.top.toFloat(),
            width.toFloat(),
            frame.bottom.toFloat(),
            mFinderMaskPaint!!
        )
        canvas.drawRect(
            0f,
            frame.bottom.toFloat(),
            width.toFloat(),
            height.toFloat(),
            mFinderMaskPaint!!
        )
        // Corner brackets
        val frame2 = getFramingRect()
        val path = Path()
        // Each bracket starts 40 pixels along one edge, goes to the corner, then runs 40 pixels
        // along the other edge.
        path.moveTo(frame2.left.toFloat(), (frame2.top + 40).toFloat())
        path.lineTo(frame2.left.toFloat(), frame2.top.toFloat())
        path.lineTo((frame2.left + 40).toFloat(), frame2.top.toFloat())
        canvas.drawPath(path, mBorderPaint!!)
        path.moveTo(frame2.right.toFloat(), (frame2.top + 40).toFloat())
        path.lineTo(frame2.right.toFloat(), frame2.top.toFloat())
        path.lineTo((frame2.right - 40).toFloat(), frame2.top.toFloat())
        canvas.drawPath(path, mBorderPaint!!)
        path.moveTo(frame2.right.toFloat(), (frame2.bottom - 40).toFloat())
        path.lineTo(frame2.right.toFloat(), frame2.bottom.toFloat())
        path.lineTo((frame2.right - 40).toFloat(), frame2.bottom.toFloat())
        canvas.drawPath(path, mBorderPaint!!)
        path.moveTo(frame2.left.toFloat(), (frame2.bottom - 40).toFloat())
        path.lineTo(frame2.left.toFloat(), frame2.bottom.toFloat())
        path.lineTo((frame2.left + 40).toFloat(), frame2.bottom.toFloat())
        canvas.drawPath(path, mBorderPaint!!)
    }

    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // The new size arguments are unused, because updateFramingRect reads width and height,
        // which already hold the new size here.
        updateFramingRect()
    }

    companion object {
        private var framingRect: Rect? = null
    }

    init {
        val laserColor = resources.getColor(R.color.viewfinder_laser)
        val maskColor = resources.getColor(R.color.viewfinder_mask)
        val borderColor = resources.getColor(R.color.white)
        val borderWidth = resources.getInteger(R.integer.viewfinder_border_width)
        mLaserPaint = Paint()
        mLaserPaint!!.color = laserColor
        mLaserPaint!!.style = Paint.Style.FILL
        mFinderMaskPaint = Paint()
        mFinderMaskPaint!!.color = maskColor
        mBorderPaint = Paint()
        mBorderPaint!!.color = borderColor
        mBorderPaint!!.style = Paint.Style.STROKE
        // The integer resource becomes the stroke width of the corner brackets.
        mBorderPaint!!.strokeWidth = borderWidth.toFloat()
        mBorderPaint!!.isAntiAlias = true
    }
}
