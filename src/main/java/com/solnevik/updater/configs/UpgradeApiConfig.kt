package com.solnevik.updater.configs

/**
 * @Describe 网络请求api配置
 */
class UpgradeApiConfig {
    // 请求域名配置
    var baseUrl: String = System.getProperty("emotionlog.server", "https://api.example/");
    // 获取升级数据
    val upgradeDataUrl by lazy { baseUrl + "api/services/app/AutoUpgrade/GetUpgradeData" };
    // 上报：开始下载apk
    val prepareDownloadUrl by lazy { baseUrl + "api/services/app/AutoUpgrade/ReportPrepareDownload" }
    // 上报：下载成功
    val downloadSuccessUrl by lazy { baseUrl + "api/services/app/AutoUpgrade/ReportDownloadSuccessful" }
    // 上报：升级失败
    val upgradeFailureUrl by lazy { baseUrl + "api/services/app/AutoUpgrade/ReportUpgradeFailure" }
    // 上报：升级成功
    val upgradeSuccessUrl by lazy { baseUrl + "api/services/app/AutoUpgrade/ReportUpgradeSuccess" }
}
