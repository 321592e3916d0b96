package app.ads.state;

/**
 * Each value is one step or outcome of loading or showing an ad.
 */
public enum AdState {
    // 成功
    SUCCESS,
    //无广告
    NO_READY,
    //加载中
    LOADING,
    //加载失败
    LOAD_ERROR,
    //展示超时
    SHOW_TIMEOUT,
    //加载超时
    LOAD_TIMEOUT,
    //展示错误
    SHOW_ERROR,
    //展示中
    SHOWING,
    //无网络
    NO_NETWORK,
    //展示失败:activity 为 null
    SHOW_NO_ACTIVITY,
    //平台错误
    PLATFORM_ERROR
}
