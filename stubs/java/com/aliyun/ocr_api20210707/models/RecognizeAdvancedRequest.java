// Stand-in for the Aliyun OCR client's request model (com.aliyun.ocr_api20210707.models), not served.
package com.aliyun.ocr_api20210707.models;

import java.io.InputStream;

/**
 * Only the image body and the options this stub's Client sends are kept; the Aliyun model also
 * lets the image be given by URL.
 */
public class RecognizeAdvancedRequest {
    public InputStream body;
    public Boolean outputCharInfo;
    public Boolean outputTable;
    public Boolean needSortPage;
    public Boolean outputFigure;
    public Boolean noStamp;
    public Boolean paragraph;
    public Boolean row;

    public RecognizeAdvancedRequest setBody(InputStream body) {
        this.body = body;
        return this;
    }

    public RecognizeAdvancedRequest setOutputCharInfo(Boolean outputCharInfo) {
        this.outputCharInfo = outputCharInfo;
        return this;
    }

    public RecognizeAdvancedRequest setOutputTable(Boolean outputTable) {
        this.outputTable = outputTable;
        return this;
    }

    public RecognizeAdvancedRequest setNeedSortPage(Boolean needSortPage) {
        this.needSortPage = needSortPage;
        return this;
    }

    public RecognizeAdvancedRequest setOutputFigure(Boolean outputFigure) {
        this.outputFigure = outputFigure;
        return this;
    }

    public RecognizeAdvancedRequest setNoStamp(Boolean noStamp) {
        this.noStamp = noStamp;
        return this;
    }

    public RecognizeAdvancedRequest setParagraph(Boolean paragraph) {
        this.paragraph = paragraph;
        return this;
    }

    public RecognizeAdvancedRequest setRow(Boolean row) {
        this.row = row;
        return this;
    }
}
