/*
 * A Fragment base class that inflates the layout id a subclass returns from setView, can bind
 * ButterKnife, and runs suspend hooks in lifecycleScope. initData starts once the view exists. On
 * the first onResume after that, initFragment runs, and on later resumes onResumeAgain runs
 * instead. initDataOnResume runs on every resume. A login broadcast receiver is registered through
 * the host activity on request and is unregistered in onDestroyView, which also resets the flags
 * so a recreated view goes through the same sequence again.
 */
package com.ralrobex.rmxc.ecnu.propaganda.base

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import butterknife.ButterKnife
import butterknife.Unbinder
import com.ralrobex.rmxc.ecnu.propaganda.utils.wiget.IndexListener as ITabHomeBg
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Fragment 基类，提供协程启动方式、登录广播监听和 ButterKnife 绑定
 */
abstract class BaseFragmentKtx : Fragment() {

    /**
     * Set in onAttach and again in onCreateView; the receiver register and unregister calls go
     * through it and are skipped while it is null.
     */
    var mActivity: FragmentActivity? = null

    private var mLoginReceiver: LoginReceiver? = null
    private var iTabHomeBg //记录首页tab基类对象
            : ITabHomeBg? = null

    fun getITabHomeBg(): ITabHomeBg? {
        return iTabHomeBg
    }

    fun setITabHomeBg(ITabHome: ITabHomeBg?) {
        iTabHomeBg = ITabHome
    }

    /**
     * getITabHomeBg, getITAB and getITabHome all return the same field, which setITabHomeBg writes
     * and onDestroyView clears.
     */
    fun getITAB(): ITabHomeBg? {
        return iTabHomeBg
    }

    fun getITabHome(): ITabHomeBg? = iTabHomeBg

    abstract fun setView(): Int

    private var unBinder: Unbinder? = null

    private var view: View? = null

    /**
     * 记录当前fragment对应的Activity是否注册了loginReceiver
     */
    private var isLoginReceiver = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is inflated with no parent and kept in this field, which the overridden getView
        // returns.
        view = inflater.inflate(setView(), null)
        mActivity = activity
        if (isButterKnife()) {
            unBinder = ButterKnife.bind(this, view!!)
        }
        return view
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mActivity = activity!!
    }

    /**
     * 是否使用butterKnife
     */
    open fun isButterKnife(): Boolean {
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // lifecycleScope follows the fragment, not its view, so initData is cancelled only when
        // the fragment itself is destroyed.
        this.lifecycleScope.launch {
            initData()
        }
    }

    /**
     * fragment 在对应activity onResume时，会被调用
     * fragment显示的每一次，都会调用
     */
    override fun onResume() {
        super.onResume()
        // The first onResume after the view is created launches initFragment, and later resumes
        // call onResumeAgain instead.
        if (onVisible) {
            onResumeAgain()
        } else {
            onVisible = true

            this.lifecycleScope.launch {
                initFragment()
            }
        }
        // lifecycleScope dispatches on the main thread immediately, so initFragment starts first,
        // but once it suspends, initDataOnResume can run before initFragment finishes.
        this.lifecycleScope.launch {
            initDataOnResume()
        }
    }

    @Volatile
    private var onVisible = false

    open fun onResumeAgain() {}

    override fun onPause() {
        super.onPause()
        onPauseExtra()
    }

    open fun onPauseExtra() {}

    override fun getView(): View? {
        return view
    }

    /**
     * 子类在这个方法中做一些初始化操作
     */
    open suspend fun initData() {}

    /**
     * 视图创建后首次 onResume 时会被调用
     */
    open suspend fun initFragment() {}

    /**
     * 子类初始化视图的钩子，由子类自己调用
     */
    protected open fun initView() {}

    /**
     * 每次 onResume 时都会被调用，在 [initFragment] 之后
     */
    open suspend fun initDataOnResume() {}

    /**
     * 在IO线程启动协程
     */
    fun launchIO(obj: suspend () -> Unit) {
        // The block runs on the IO pool, so any view work inside it needs launchMain or a switch
        // to the main dispatcher.
        lifecycleScope.launch(Dispatchers.IO) {
            obj()
        }
    }

    /**
     * 切换main线程
     */
    fun launchMain(obj: suspend () -> Unit) {
        lifecycleScope.launch(Dispatchers.Main) {
            obj()
        }
    }

    /**
     * 生命周期至少为 CREATED 时执行协程
     */
    fun restCreated(obj: suspend () -> Unit) {
        // The block also suspends while the lifecycle falls below CREATED and continues when it
        // returns.
        lifecycleScope.launchWhenCreated {
            obj()
        }
    }

    /**
     * Starts obj once the fragment is at least STARTED and pauses it while the fragment is below
     * that state.
     */
    fun restStart(obj: suspend () -> Unit) {
        lifecycleScope.launchWhenStarted {
            obj()
        }
    }

    /**
     * 当View OnResume 才执行。
     */
    fun restResume(obj: suspend () -> Unit) {
        // Pauses the block whenever the fragment leaves RESUMED, for example after onPause.
        lifecycleScope.launchWhenResumed {
            obj()
        }
    }

    /**
     * 注册登录广播，收到后回调[loginSuccess]
     */
    open fun registerLoginReceiver() {
        // Registers at most once for each view, because onDestroyView resets this flag.
        if (!isLoginReceiver) {
            mLoginReceiver = LoginReceiver()
            val intentFilter = IntentFilter()
            // Only this action is matched; no other filter data is set.
            intentFilter.addAction("com.ralrobex.rmxc.ecnu.tech.LOGIN_SUCCESS")
            // From Android 13 (SDK 33) a receiver of the app's own broadcasts says it isn't exported.
            if (Build.VERSION.SDK_INT >= 33) {
                mActivity?.registerReceiver(mLoginReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                mActivity?.registerReceiver(mLoginReceiver, intentFilter)
            }
            // 标识已经注册了LoginReceiver
            isLoginReceiver = true
        }
    }

    /**
     * registerLoginReceiver() 注册广播后将会对当前方法进行回调
     */
    open fun loginSuccess() {}

    /**
     * 用于监听登录广播，收到后回调[loginSuccess]
     */
    inner class LoginReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The intent's contents are ignored, so every matching broadcast calls loginSuccess
            // once.
            loginSuccess()
        }
    }


    /**
     * 跳转到指定Activity
     */
    open fun jumpToActivity(activity: Class<*>?) {
        // The activity is started with no extras or flags.
        val intent = Intent(context, activity)
        startActivity(intent)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Any exception from unbinding or unregistering is caught and ignored, so the resets after
        // this block still run.
        try {
            if (isButterKnife()) {
                unBinder?.unbind()
            }

            if (null != mLoginReceiver) {
                mActivity?.unregisterReceiver(mLoginReceiver)
                mLoginReceiver = null
            }
        } catch (e: Exception) {

        }
        // Cleared so that a recreated view runs initFragment again on its first onResume, not
        // onResumeAgain.
        onVisible = false
        isLoginReceiver = false
        // A recreated view has no tab object until setITabHomeBg is called again.
        iTabHomeBg = null
        // onCreateView sets this again when the view is recreated.
        mActivity = null
    }
}
