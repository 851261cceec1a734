/*
 * Turns a spreadsheet into an HTML string, sheet by sheet, for display. For each sheet it first
 * indexes merged regions under "row:column" keys, then finds the widest row, then writes every row
 * from the first to the last row number across that width. Cells hidden under a merge are skipped.
 * The workbook is opened read-only and is closed by try-with-resources even when rendering throws.
 */
package com.jalletia.textscanner.utils;

import android.text.TextUtils;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.ss.util.CellRangeAddress;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ExcelUtils {

    /**
     * Renders an .xls or .xlsx file as an HTML page, one bordered table per sheet. Merged regions
     * become colspan/rowspan; cell text is shown as Excel formats it.
     */
    public static String readToHtml(String path) throws Exception {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"/>"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"/>"
                + "<style>table{border-collapse:collapse;margin-bottom:16px;}"
                + "td{border:1px solid #000000;padding:4px;}</style></head><body>");
        DataFormatter formatter = new DataFormatter();
        // A null password and read-only mode, so the file is not written back.
        try (Workbook workbook = WorkbookFactory.create(new File(path), null, true)) {
            for (int s = 0; s < workbook.getNumberOfSheets(); s++) {
                Sheet sheet = workbook.getSheetAt(s);
                // Top-left cell of each merged region -> the region; other cells of a region are skipped.
                Map<String, CellRangeAddress> mergedStarts = new HashMap<>();
                Set<String> mergedCovered = new HashSet<>();
                for (CellRangeAddress region : sheet.getMergedRegions()) {
                    // Keys join row and column with a colon, so cell 2,10 gives "2:10" and never
                    // clashes with cell 21,0, which gives "21:0".
                    mergedStarts.put(region.getFirstRow() + ":" + region.getFirstColumn(), region);
                    for (int r = region.getFirstRow(); r <= region.getLastRow(); r++) {
                        for (int c = region.getFirstColumn(); c <= region.getLastColumn(); c++) {
                            // The top-left cell is added here as well; the region lookup in the
                            // row loop is checked first, so that cell is still written once.
                            mergedCovered.add(r + ":" + c);
                        }
                    }
                }
                // getLastCellNum is one past the last cell index, or -1 for an empty row, so the
                // maximum with 0 is the column count. Every row is padded to this width with empty
                // cells.
                int lastColumn = 0;
                for (Row row : sheet) {
                    lastColumn = Math.max(lastColumn, row.getLastCellNum());
                }
                html.append("<table>");
                // Row numbers that have no row object (getRow gives null) still produce a row of
                // empty cells.
                for (int r = sheet.getFirstRowNum(); r <= sheet.getLastRowNum(); r++) {
                    Row row = sheet.getRow(r);
                    html.append("<tr>");
                    for (int c = 0; c < lastColumn; c++) {
                        String key = r + ":" + c;
                        CellRangeAddress region = mergedStarts.get(key);
                        if (region == null && mergedCovered.contains(key)) {
                            continue;
                        }
                        html.append("<td");
                        if (region != null) {
                            // Spans count inclusive bounds; e.g. a region over rows 0 to 2 and
                            // columns 0 to 1 gives rowspan 3 and colspan 2.
                            html.append(" rowspan=\"").append(region.getLastRow() - region.getFirstRow() + 1)
                                    .append("\" colspan=\"").append(region.getLastColumn() - region.getFirstColumn() + 1).append("\"");
                        }
                        html.append(">");
                        Cell cell = row == null ? null : row.getCell(c);
                        if (cell != null) {
                            // DataFormatter gives the text as the cell displays it, such as a date
                            // rather than its serial number; htmlEncode escapes markup characters
                            // so the text shows as text, not as tags.
                            html.append(TextUtils.htmlEncode(formatter.formatCellValue(cell)));
                        }
                        html.append("</td>");
                    }
                    html.append("</tr>");
                }
                html.append("</table>");
            }
        }
        return html.append("</body></html>").toString();
    }
}
