// Stand-in document conversion for the remote conversion services (PdfKitHelper.convert, the maker's
// pdf2docx and table OCR): PDF to and from Word, Excel and PowerPoint, and PDF compress, done with
// PDFBox and Apache POI in the plainest faithful form (the text, and page images where text is not enough).
package com.jalletia.standin;

import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.PDResources;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDType0Font;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.graphics.PDXObject;
import org.apache.pdfbox.pdmodel.graphics.image.JPEGFactory;
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.pdfbox.text.TextPosition;
import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.extractor.WordExtractor;
import org.apache.poi.sl.usermodel.PictureData;
import org.apache.poi.sl.usermodel.Slide;
import org.apache.poi.sl.usermodel.SlideShow;
import org.apache.poi.sl.usermodel.SlideShowFactory;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.util.Units;
import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xslf.usermodel.XSLFPictureData;
import org.apache.poi.xslf.usermodel.XSLFSlide;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.poi.xwpf.usermodel.BreakType;
import org.apache.poi.xwpf.usermodel.IBodyElement;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.apache.poi.xwpf.usermodel.XWPFTable;
import org.apache.poi.xwpf.usermodel.XWPFTableCell;
import org.apache.poi.xwpf.usermodel.XWPFTableRow;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

public final class OfficeWork {

    /** Fonts tried for PDF text, CJK-capable first. */
    private static final String[] FONTS = {
            "/usr/share/fonts/truetype/droid/DroidSansFallbackFull.ttf",
            "/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf"};

    private OfficeWork() {
    }

    /** Runs one conversion by the code PdfKitHelper.convert passes; answers the result file's extension and bytes. */
    static Object[] convert(String code, byte[] in) throws IOException {
        switch (code) {
            case "pdf_to_word":
                return new Object[]{"docx", pdfToWord(in)};
            case "pdf_to_excel":
                return new Object[]{"xlsx", pdfToExcel(in)};
            case "pdf_to_ppt":
                return new Object[]{"pptx", pdfToPpt(in)};
            case "pdf_compress":
                return new Object[]{"pdf", compress(in)};
            case "word_to_pdf":
                return new Object[]{"pdf", wordToPdf(in)};
            case "excel_to_pdf":
                return new Object[]{"pdf", excelToPdf(in)};
            case "ppt_to_pdf":
                return new Object[]{"pdf", pptToPdf(in)};
            default:
                throw new IOException("unknown code " + code);
        }
    }

    /** PDF text, per page, as rows of cells (a gap wider than about one and a half characters splits cells). */
    static List<List<String[]>> pdfRows(PDDocument doc) throws IOException {
        List<List<String[]>> pages = new ArrayList<>();
        for (int i = 1; i <= doc.getNumberOfPages(); i++) {
            List<String[]> rows = new ArrayList<>();
            List<String> cells = new ArrayList<>();
            StringBuilder cell = new StringBuilder();
            float[] lastEnd = {-1};
            PDFTextStripper s = new PDFTextStripper() {
                @Override
                protected void writeString(String text, List<TextPosition> pos) {
                    if (pos.isEmpty()) {
                        return;
                    }
                    TextPosition first = pos.get(0), last = pos.get(pos.size() - 1);
                    if (lastEnd[0] >= 0 && first.getXDirAdj() - lastEnd[0] > 1.5f * first.getFontSizeInPt()) {
                        cells.add(cell.toString());
                        cell.setLength(0);
                    }
                    String joined = Tesseract.join(cell.toString(), text);
                    cell.setLength(0);
                    cell.append(joined);
                    lastEnd[0] = last.getXDirAdj() + last.getWidthDirAdj();
                }

                @Override
                protected void writeLineSeparator() {
                    if (cell.length() > 0 || !cells.isEmpty()) {
                        cells.add(cell.toString());
                        rows.add(cells.toArray(new String[0]));
                    }
                    cells.clear();
                    cell.setLength(0);
                    lastEnd[0] = -1;
                }
            };
            s.setSortByPosition(true);
            s.setStartPage(i);
            s.setEndPage(i);
            s.writeText(doc, new StringWriter());
            if (cell.length() > 0 || !cells.isEmpty()) {
                cells.add(cell.toString());
                rows.add(cells.toArray(new String[0]));
            }
            pages.add(rows);
        }
        return pages;
    }

    static byte[] pdfToWord(byte[] pdf) throws IOException {
        try (PDDocument doc = PDDocument.load(pdf); XWPFDocument word = new XWPFDocument()) {
            List<List<String[]>> pages = pdfRows(doc);
            PDFRenderer renderer = new PDFRenderer(doc);
            for (int i = 0; i < pages.size(); i++) {
                XWPFRun run = null;
                for (String[] row : pages.get(i)) {
                    run = word.createParagraph().createRun();
                    run.setText(String.join("\t", row));
                }
                if (pages.get(i).isEmpty()) {
                    // a page without text (a scan) goes in as its picture
                    PDRectangle box = doc.getPage(i).getMediaBox();
                    run = word.createParagraph().createRun();
                    try {
                        run.addPicture(new ByteArrayInputStream(png(renderer.renderImageWithDPI(i, 100))),
                                XWPFDocument.PICTURE_TYPE_PNG, "page" + (i + 1) + ".png",
                                Units.toEMU(Math.min(box.getWidth(), 450)),
                                Units.toEMU(box.getHeight() * Math.min(box.getWidth(), 450) / box.getWidth()));
                    } catch (org.apache.poi.openxml4j.exceptions.InvalidFormatException e) {
                        throw new IOException(e);
                    }
                }
                if (i < pages.size() - 1) {
                    run.addBreak(BreakType.PAGE);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            word.write(out);
            return out.toByteArray();
        }
    }

    static byte[] pdfToExcel(byte[] pdf) throws IOException {
        try (PDDocument doc = PDDocument.load(pdf); XSSFWorkbook book = new XSSFWorkbook()) {
            List<List<String[]>> pages = pdfRows(doc);
            for (int i = 0; i < pages.size(); i++) {
                Sheet sheet = book.createSheet("Page " + (i + 1));
                for (int r = 0; r < pages.get(i).size(); r++) {
                    Row row = sheet.createRow(r);
                    String[] cells = pages.get(i).get(r);
                    for (int c = 0; c < cells.length; c++) {
                        row.createCell(c).setCellValue(cells[c]);
                    }
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            book.write(out);
            return out.toByteArray();
        }
    }

    /** Rows of cells (from table OCR) as one sheet of an .xlsx; cols gives each cell's column. */
    static byte[] xlsx(List<List<Tesseract.Box>> table, int[][] cols) throws IOException {
        try (XSSFWorkbook book = new XSSFWorkbook()) {
            Sheet sheet = book.createSheet("Sheet1");
            for (int r = 0; r < table.size(); r++) {
                Row row = sheet.createRow(r);
                for (int c = 0; c < table.get(r).size(); c++) {
                    Cell cell = row.getCell(cols[r][c]);
                    String text = table.get(r).get(c).text;
                    if (cell == null) {
                        row.createCell(cols[r][c]).setCellValue(text);
                    } else {
                        cell.setCellValue(cell.getStringCellValue() + " " + text);
                    }
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            book.write(out);
            return out.toByteArray();
        }
    }

    static byte[] pdfToPpt(byte[] pdf) throws IOException {
        try (PDDocument doc = PDDocument.load(pdf); XMLSlideShow ppt = new XMLSlideShow()) {
            PDRectangle first = doc.getPage(0).getMediaBox();
            ppt.setPageSize(new Dimension((int) first.getWidth(), (int) first.getHeight()));
            PDFRenderer renderer = new PDFRenderer(doc);
            for (int i = 0; i < doc.getNumberOfPages(); i++) {
                XSLFSlide slide = ppt.createSlide();
                XSLFPictureData pd = ppt.addPicture(png(renderer.renderImageWithDPI(i, 150)), PictureData.PictureType.PNG);
                slide.createPicture(pd).setAnchor(new Rectangle(0, 0, (int) first.getWidth(), (int) first.getHeight()));
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ppt.write(out);
            return out.toByteArray();
        }
    }

    /** Re-encodes the page images as JPEG (at most 1600 px a side); the text stays text. */
    static byte[] compress(byte[] pdf) throws IOException {
        try (PDDocument doc = PDDocument.load(pdf)) {
            for (PDPage page : doc.getPages()) {
                PDResources res = page.getResources();
                if (res == null) {
                    continue;
                }
                for (COSName name : res.getXObjectNames()) {
                    PDXObject x = res.getXObject(name);
                    if (!(x instanceof PDImageXObject)) {
                        continue;
                    }
                    BufferedImage img = ((PDImageXObject) x).getImage();
                    double f = Math.min(1, 1600.0 / Math.max(img.getWidth(), img.getHeight()));
                    BufferedImage rgb = new BufferedImage((int) Math.max(1, img.getWidth() * f),
                            (int) Math.max(1, img.getHeight() * f), BufferedImage.TYPE_INT_RGB);
                    Graphics2D g = rgb.createGraphics();
                    g.drawImage(img, 0, 0, rgb.getWidth(), rgb.getHeight(), java.awt.Color.WHITE, null);
                    g.dispose();
                    res.put(name, JPEGFactory.createFromImage(doc, rgb, 0.5f));
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            doc.save(out);
            return out.size() < pdf.length ? out.toByteArray() : pdf;
        }
    }

    static byte[] wordToPdf(byte[] in) throws IOException {
        List<String[]> rows = new ArrayList<>();
        if (in.length > 1 && in[0] == 'P' && in[1] == 'K') {
            try (XWPFDocument d = new XWPFDocument(new ByteArrayInputStream(in))) {
                for (IBodyElement e : d.getBodyElements()) {
                    if (e instanceof XWPFParagraph) {
                        rows.add(new String[]{((XWPFParagraph) e).getText()});
                    } else if (e instanceof XWPFTable) {
                        for (XWPFTableRow r : ((XWPFTable) e).getRows()) {
                            List<String> cells = new ArrayList<>();
                            for (XWPFTableCell c : r.getTableCells()) {
                                cells.add(c.getText());
                            }
                            rows.add(cells.toArray(new String[0]));
                        }
                    }
                }
            }
        } else {
            try (WordExtractor x = new WordExtractor(new HWPFDocument(new ByteArrayInputStream(in)))) {
                for (String p : x.getParagraphText()) {
                    rows.add(new String[]{p.replaceAll("[\\r\\n]+$", "")});
                }
            }
        }
        List<List<String[]>> pages = new ArrayList<>();
        pages.add(rows);
        return textPdf(pages);
    }

    static byte[] excelToPdf(byte[] in) throws IOException {
        List<List<String[]>> sheets = new ArrayList<>();
        DataFormatter fmt = new DataFormatter();
        try (Workbook book = WorkbookFactory.create(new ByteArrayInputStream(in))) {
            for (Sheet sheet : book) {
                List<String[]> rows = new ArrayList<>();
                for (Row row : sheet) {
                    String[] cells = new String[Math.max(0, row.getLastCellNum())];
                    for (int c = 0; c < cells.length; c++) {
                        Cell cell = row.getCell(c);
                        cells[c] = cell == null ? "" : fmt.formatCellValue(cell);
                    }
                    rows.add(cells);
                }
                sheets.add(rows);
            }
        }
        return textPdf(sheets);
    }

    static byte[] pptToPdf(byte[] in) throws IOException {
        try (SlideShow<?, ?> show = SlideShowFactory.create(new ByteArrayInputStream(in)); PDDocument doc = new PDDocument()) {
            Dimension size = show.getPageSize();
            for (Slide<?, ?> slide : show.getSlides()) {
                BufferedImage img = new BufferedImage(size.width * 2, size.height * 2, BufferedImage.TYPE_INT_RGB);
                Graphics2D g = img.createGraphics();
                g.setPaint(java.awt.Color.WHITE);
                g.fillRect(0, 0, img.getWidth(), img.getHeight());
                g.scale(2, 2);
                slide.draw(g);
                g.dispose();
                PDPage page = new PDPage(new PDRectangle(size.width, size.height));
                doc.addPage(page);
                try (PDPageContentStream cs = new PDPageContentStream(doc, page)) {
                    cs.drawImage(LosslessFactory.createFromImage(doc, img), 0, 0, size.width, size.height);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            doc.save(out);
            return out.toByteArray();
        }
    }

    /**
     * Text on A4 pages: each section starts a page; a row's cells share the width in equal columns,
     * wrapped. Each character is set in the first font that has it (a CJK font, then a Latin one).
     */
    public static byte[] textPdf(List<List<String[]>> sections) throws IOException {
        try (PDDocument doc = new PDDocument()) {
            List<PDFont> fonts = new ArrayList<>();
            for (String f : FONTS) {
                if (new File(f).isFile()) {
                    fonts.add(PDType0Font.load(doc, new File(f)));
                }
            }
            fonts.add(PDType1Font.HELVETICA);
            float size = 11, lead = 15, margin = 50;
            PDRectangle a4 = PDRectangle.A4;
            float width = a4.getWidth() - 2 * margin;
            for (List<String[]> rows : sections) {
                PDPage page = new PDPage(a4);
                doc.addPage(page);
                PDPageContentStream cs = new PDPageContentStream(doc, page);
                float y = a4.getHeight() - margin;
                for (String[] row : rows) {
                    float colW = width / Math.max(1, row.length);
                    List<List<String>> wrapped = new ArrayList<>();
                    int lines = 1;
                    for (String cell : row) {
                        List<String> w = wrap(fonts, size, cell.replace('\t', ' '), colW - 4);
                        wrapped.add(w);
                        lines = Math.max(lines, w.size());
                    }
                    if (y - lines * lead < margin) {
                        cs.close();
                        page = new PDPage(a4);
                        doc.addPage(page);
                        cs = new PDPageContentStream(doc, page);
                        y = a4.getHeight() - margin;
                    }
                    for (int c = 0; c < wrapped.size(); c++) {
                        for (int l = 0; l < wrapped.get(c).size(); l++) {
                            cs.beginText();
                            cs.newLineAtOffset(margin + c * colW, y - size - l * lead);
                            String text = wrapped.get(c).get(l);
                            for (int k = 0; k < text.length(); ) {
                                // one run of characters that share a font
                                PDFont font = font(fonts, text.charAt(k));
                                int e = k + 1;
                                while (e < text.length() && font(fonts, text.charAt(e)) == font) {
                                    e++;
                                }
                                cs.setFont(font, size);
                                cs.showText(text.substring(k, e));
                                k = e;
                            }
                            cs.endText();
                        }
                    }
                    y -= lines * lead;
                }
                cs.close();
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            doc.save(out);
            return out.toByteArray();
        }
    }

    /** The first font that has the character; null when none has it. */
    private static PDFont font(List<PDFont> fonts, char ch) {
        for (PDFont f : fonts) {
            try {
                f.encode(String.valueOf(ch));
                return f;
            } catch (IOException | IllegalArgumentException e) {
                // not in this font
            }
        }
        return null;
    }

    /** Lines of at most the width; characters no font has become '?'. */
    private static List<String> wrap(List<PDFont> fonts, float size, String text, float width) throws IOException {
        List<String> lines = new ArrayList<>();
        StringBuilder line = new StringBuilder();
        float w = 0;
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            PDFont font = font(fonts, ch);
            if (font == null) {
                ch = '?';
                font = font(fonts, ch);
            }
            float cw = font.getStringWidth(String.valueOf(ch)) / 1000 * size;
            if (line.length() > 0 && w + cw > width) {
                int cut = line.lastIndexOf(" ");
                cut = cut > 0 ? cut : line.length();
                lines.add(line.substring(0, cut));
                line.delete(0, cut);
                while (line.length() > 0 && line.charAt(0) == ' ') {
                    line.deleteCharAt(0);
                }
                w = 0;
                for (int k = 0; k < line.length(); k++) {
                    w += font(fonts, line.charAt(k)).getStringWidth(String.valueOf(line.charAt(k))) / 1000 * size;
                }
            }
            line.append(ch);
            w += cw;
        }
        lines.add(line.toString());
        return lines;
    }

    static byte[] png(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
