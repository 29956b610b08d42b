// Stand-in for PdfViewPager (es.voghdev.pdfviewpager.library): the PDF viewer. There is no PDF
// renderer here; the view names the file it shows.
package es.voghdev.pdfviewpager.library;

import android.content.Context;
import android.widget.TextView;

/**
 * PDF viewer stand-in: shows the path of the PDF it was given as its text.
 */
public class PDFViewPagerZoom extends TextView {

    public PDFViewPagerZoom(Context context, String pdfPath) {
        super(context);
        setText(pdfPath);
    }
}
