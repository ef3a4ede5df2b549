/*
 * Wraps a list of ScanReportListModel entries; nothing here assigns it, so getList returns null
 * unless it is filled from outside.
 */
package com.briveto.msiplan.model.report.list;

import java.io.Serializable;
import java.util.List;

public class ScanReportListReturnModel implements Serializable {
    private List<ScanReportListModel> list;

    public List<ScanReportListModel> getList() {
        return list;
    }
}
