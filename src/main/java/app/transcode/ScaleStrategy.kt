package app.transcode

import android.graphics.RectF
import android.util.Size

/**
 * 视频缩放策略。
 * 当 [source] 不同于 [target] 时，调用 [scale] 将 [source] 的视频缩放到与 [target] 相符合的比例。
 */
interface ScaleStrategy {
    /**
     * 将 [source] 缩放到 [target]。返回截取的矩形。
     */
    fun scale(source: Size, target: Size): RectF
}
