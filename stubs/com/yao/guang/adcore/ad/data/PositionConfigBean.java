/*
 * Read-only configuration holder: fields have getters but no setters, so only deserialization
 * fills them, and each nested item carries just one priority value.
 */
package com.yao.guang.adcore.ad.data;

import java.util.List;

/**
 * 替身：代替 SDK 的广告位配置，字段由 Gson 按服务端下发的 JSON 填充
 */
public class PositionConfigBean {

    private String adPosName;
    private int adPositionType;
    private String adPositionTypeName;
    private String vAdPosId;
    private String vadPosName;
    private String stgId;
    private String stgName;
    private String crowdId;
    private String autoStrategyId;
    private int autoStrategyType;
    private List<PositionConfigItem> adConfig;

    public String getAdPosName() {
        return adPosName;
    }

    public int getAdPositionType() {
        return adPositionType;
    }

    public String getAdPositionTypeName() {
        return adPositionTypeName;
    }

    public String getVAdPosId() {
        return vAdPosId;
    }

    public String getVadPosName() {
        return vadPosName;
    }

    public String getStgId() {
        return stgId;
    }

    public String getStgName() {
        return stgName;
    }

    public String getCrowdId() {
        return crowdId;
    }

    public String getAutoStrategyId() {
        return autoStrategyId;
    }

    public int getAutoStrategyType() {
        return autoStrategyType;
    }

    public List<PositionConfigItem> getAdConfig() {
        return adConfig;
    }

    public static class PositionConfigItem {

        private int priorityS;

        public int getPriorityS() {
            return priorityS;
        }
    }
}
