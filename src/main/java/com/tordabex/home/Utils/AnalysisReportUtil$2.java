package com.tordabex.home.Utils;

import com.alibaba.fastjson.TypeReference;

import java.util.Map;

/**
 * The subclass keeps Map<String, String> as a type argument that fastjson can read at run time.
 */
class AnalysisReportUtil$2 extends TypeReference<Map<String, String>> {
}
