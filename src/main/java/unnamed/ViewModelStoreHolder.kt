package unnamed

import androidx.lifecycle.ViewModelStore

// 定义一个只读的ViewModelStore存储持有者接口
interface ViewModelStoreHolder {
    // 获取ViewModelStore实例
    val viewModelStore: ViewModelStore
}
