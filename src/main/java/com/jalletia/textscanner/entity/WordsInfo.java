package com.jalletia.textscanner.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 文档结构识别结果 (the "data" JSON of the advanced OCR call): page size, recognised words,
 * tables and figures. Coordinates are pixels of the source image.
 */
public class WordsInfo {

    private int width;
    private int height;
    private List<PrismWordsInfoBean> prism_wordsInfo;
    private List<PrismTablesInfoBean> prism_tablesInfo;
    private List<FigureBean> figure;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public List<PrismWordsInfoBean> getPrism_wordsInfo() {
        return prism_wordsInfo;
    }

    public List<PrismTablesInfoBean> getPrism_tablesInfo() {
        return prism_tablesInfo;
    }

    public List<FigureBean> getFigure() {
        return figure;
    }

    /**
     * Words that lie in a table cell, keyed by table id and then by cell id. The words of one cell
     * are joined by line breaks; the cell's font size is that of its smallest word, sized like the
     * free words of the page: box height times scale less 3 px per multiple.
     */
    public Map<Integer, Map<Integer, TableCellWord>> getTableCellWordByGroup(float scale, float multiple) {
        Map<Integer, Map<Integer, TableCellWord>> tables = new HashMap<>();
        if (prism_wordsInfo == null) {
            return tables;
        }
        for (PrismWordsInfoBean bean : prism_wordsInfo) {
            if (bean.getTableId() < 0 || bean.tableCellId < 0 || bean.getWord() == null) {
                continue;
            }
            int fontSize = (int) ((bean.getPos().get(3).getY() - bean.getPos().get(0).getY()) * scale - 3 * multiple);
            Map<Integer, TableCellWord> cells = tables.get(bean.getTableId());
            if (cells == null) {
                cells = new HashMap<>();
                tables.put(bean.getTableId(), cells);
            }
            TableCellWord old = cells.get(bean.tableCellId);
            if (old != null) {
                cells.put(bean.tableCellId, new TableCellWord(old.getWord() + "\n" + bean.getWord(), Math.min(old.getFontSize(), fontSize)));
            } else {
                cells.put(bean.tableCellId, new TableCellWord(bean.getWord(), fontSize));
            }
        }
        return tables;
    }

    /**
     * The cells of a table as rows: grouped by their start row index (ysc), rows top to bottom,
     * cells in a row left to right by their start column index (xsc).
     */
    public List<List<PrismTablesInfoBean.CellInfosBean>> getCellInfosByGroup(List<PrismTablesInfoBean.CellInfosBean> cellInfos) {
        TreeMap<Integer, List<PrismTablesInfoBean.CellInfosBean>> rows = new TreeMap<>();
        for (PrismTablesInfoBean.CellInfosBean cell : cellInfos) {
            List<PrismTablesInfoBean.CellInfosBean> row = rows.get(cell.getYsc());
            if (row == null) {
                row = new ArrayList<>();
                rows.put(cell.getYsc(), row);
            }
            row.add(cell);
        }
        List<List<PrismTablesInfoBean.CellInfosBean>> result = new ArrayList<>();
        for (List<PrismTablesInfoBean.CellInfosBean> row : rows.values()) {
            row.sort((a, b) -> Integer.compare(a.getXsc(), b.getXsc()));
            result.add(row);
        }
        return result;
    }

    /**
     * A corner of a word box, cell or figure outline.
     */
    public static class PointBean {
        private int x;
        private int y;

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }
    }

    public static class PrismWordsInfoBean {
        private String word;
        private int tableId = -1;
        private int tableCellId = -1;
        private List<PointBean> pos;

        public String getWord() {
            return word;
        }

        public int getTableId() {
            return tableId;
        }

        public List<PointBean> getPos() {
            return pos;
        }
    }

    public static class PrismTablesInfoBean {
        private int tableId;
        private List<CellInfosBean> cellInfos;

        public int getTableId() {
            return tableId;
        }

        public List<CellInfosBean> getCellInfos() {
            return cellInfos;
        }

        public static class CellInfosBean {
            private int tableCellId;
            private String word;
            private int xsc;
            private int xec;
            private int ysc;
            private int yec;
            private List<PointBean> pos;

            public int getTableCellId() {
                return tableCellId;
            }

            public String getWord() {
                return word;
            }

            public int getXsc() {
                return xsc;
            }

            public int getXec() {
                return xec;
            }

            public int getYsc() {
                return ysc;
            }

            public int getYec() {
                return yec;
            }

            public List<PointBean> getPos() {
                return pos;
            }
        }
    }

    public static class FigureBean {
        private int x;
        private int y;
        private int w;
        private int h;
        private List<PointBean> points;

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }

        public int getW() {
            return w;
        }

        public int getH() {
            return h;
        }

        public List<PointBean> getPoints() {
            return points;
        }
    }
}
