package com.ss.android.ugc.aweme.carplay.account.model;

import com.ss.android.ugc.aweme.carplay.report.option.ReportOption;
import java.util.List;

/**
 * The ad report options: data is the option list.
 */
public class ReportOptionResponse extends DataResponse<List<ReportOption>> {
}
