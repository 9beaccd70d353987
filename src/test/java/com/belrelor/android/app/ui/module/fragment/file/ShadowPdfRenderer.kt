package com.belrelor.android.app.ui.module.fragment.file

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.pdf.LoadParams
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import java.io.FileInputStream
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/**
 * Android's PdfRenderer for tests (Robolectric has no shadow for it, and its pdfium natives answer
 * nothing; ViewCourseFileTest's @Config adds it). It reads the document it is handed: one page for
 * each `/Type /Page` object, all as large as the first /MediaBox. A document with an /Encrypt entry
 * opens only with its user password (none given tries the empty one), checked as a reader checks it
 * with the standard security handler of revision 2 (40-bit RC4): the key is the MD5 of the padded
 * password, /O, /P and the first /ID, cut to 5 bytes, and the padding encrypted with it must equal
 * /U; else SecurityException, as the real renderer throws. Pages render blank (white).
 */
@Implements(PdfRenderer::class)
class ShadowPdfRenderer {
    @RealObject
    private lateinit var renderer: PdfRenderer
    private lateinit var input: ParcelFileDescriptor
    private var pageCount = 0
    private var size = listOf(612, 792)

    @Implementation
    protected fun __constructor__(input: ParcelFileDescriptor) = __constructor__(input, null)

    @Implementation
    protected fun __constructor__(input: ParcelFileDescriptor, params: LoadParams?) {
        this.input = input
        val pdf = FileInputStream(input.fileDescriptor).readBytes().toString(Charsets.ISO_8859_1)
        if (pdf.contains("/Encrypt") && !opens(pdf, params?.password.orEmpty())) {
            throw SecurityException("password required or incorrect password")
        }
        pageCount = Regex("/Type\\s*/Page(?![A-Za-z])").findAll(pdf).count()
        Regex("/MediaBox\\s*\\[\\s*(\\S+)\\s+(\\S+)\\s+(\\S+)\\s+([^\\s\\]]+)").find(pdf)?.groupValues?.let { box ->
            size = listOf((box[3].toDouble() - box[1].toDouble()).toInt(), (box[4].toDouble() - box[2].toDouble()).toInt())
        }
    }

    private fun opens(pdf: String, password: String): Boolean {
        fun hex(key: String) = Regex("/$key\\s*\\[?\\s*<([0-9A-Fa-f]+)>").find(pdf)!!.groupValues[1]
            .chunked(2).map { it.toInt(16).toByte() }.toByteArray()
        val p = Regex("/P\\s+(-?\\d+)").find(pdf)!!.groupValues[1].toInt()
        val md5 = MessageDigest.getInstance("MD5")
        md5.update((password.toByteArray(Charsets.ISO_8859_1) + PADDING).copyOf(32))
        md5.update(hex("O"))
        md5.update(ByteArray(4) { (p shr (8 * it)).toByte() })
        md5.update(hex("ID"))
        val rc4 = Cipher.getInstance("ARCFOUR")
        rc4.init(Cipher.ENCRYPT_MODE, SecretKeySpec(md5.digest().copyOf(5), "ARCFOUR"))
        return rc4.doFinal(PADDING).contentEquals(hex("U"))
    }

    @Implementation
    fun getPageCount() = pageCount

    @Implementation
    fun openPage(index: Int): PdfRenderer.Page {
        require(index in 0 until pageCount) { "Invalid page index" }
        return ReflectionHelpers.callConstructor(PdfRenderer.Page::class.java,
            ClassParameter.from(PdfRenderer::class.java, renderer), ClassParameter.from(Int::class.javaPrimitiveType, index))
    }

    @Implementation
    fun close() = input.close()

    @Implements(PdfRenderer.Page::class)
    class ShadowPage {
        private var index = 0
        private lateinit var size: List<Int>

        @Implementation
        protected fun __constructor__(renderer: PdfRenderer, index: Int) {
            this.index = index
            size = Shadow.extract<ShadowPdfRenderer>(renderer).size
        }

        @Implementation
        fun getIndex() = index

        @Implementation
        fun getWidth() = size[0]

        @Implementation
        fun getHeight() = size[1]

        @Implementation
        fun render(bitmap: Bitmap, clip: Rect?, transform: Matrix?, mode: Int) = bitmap.eraseColor(Color.WHITE)

        @Implementation
        fun close() {
        }
    }

    private companion object {
        /** The standard security handler's 32 bytes that pad a password. */
        val PADDING = "28BF4E5E4E758A4164004E56FFFA01082E2E00B6D0683E802F0CA9FE6453697A"
            .chunked(2).map { it.toInt(16).toByte() }.toByteArray()
    }
}
