/*
 * Runs a music player screen and forwards work between a view model, a child fragment and
 * analytics. onCreate resolves the request URL from the arguments. onActivityCreated then
 * registers this fragment as the view model's callback, looks up the child fragment, observes
 * musicData for screen tracking and reloads data after checking the audio-read permission. The
 * view model's playback callbacks are relayed to the child fragment, while the public action
 * methods call the view model and most of them also send a player event. A nested adapter binds
 * music cells to list rows, starting a Lottie animation for the playing cell and tinting its
 * icons.
 */
package li.yapp.sdk.features.music.presentation.view

import android.content.ContextWrapper
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.SimpleColorFilter
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieValueCallback
import javax.inject.Inject
import li.yapp.sdk.BaseApplication
import li.yapp.sdk.R
import li.yapp.sdk.analytics.AnalyticsManager
import li.yapp.sdk.analytics.AnalyticsManager.MusicPlayerEvent
import li.yapp.sdk.core.presentation.PermissionManager
import li.yapp.sdk.core.presentation.view.YLMainActivity
import li.yapp.sdk.databinding.CellMusicListBinding
import li.yapp.sdk.databinding.FragmentMusicBinding
import li.yapp.sdk.features.music.domain.model.YLMusicCell
import li.yapp.sdk.features.music.domain.model.YLMusicData
import li.yapp.sdk.features.music.presentation.viewmodel.YLMusicViewModel
import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint
import li.yapp.sdk.model.gson.YLLink
import li.yapp.sdk.core.util.YLGsonUtil

@AndroidEntryPoint(Fragment::class)
class YLMusicFragment : Hilt_YLMusicFragment(), YLMusicViewModel.CallBack {

    companion object {
        /**
         * Argument key read in onCreate; if it is absent, onCreate falls back to a JSON "link"
         * argument.
         */
        private const val ARGS_REQUEST_URL = "ARGS_REQUEST_URL"

        /**
         * A null requestUrl is stored as is, so onCreate will try the "link" argument instead.
         */
        fun newInstance(requestUrl: String?) = YLMusicFragment().apply {
            val bundle = Bundle()
            bundle.putString(ARGS_REQUEST_URL, requestUrl)
            arguments = bundle
        }
    }

    @Inject
    lateinit var permissionManager: PermissionManager

    // YLMusicViewModel.CallBack
    override fun setCurrentCells(oldIndex: Int, currentCell: YLMusicCell) {
        // Every relay goes through childFragment, which stays null until onActivityCreated finds
        // it, so updates arriving earlier, or when no child sits in R.id.music_child, are silently
        // dropped.
        childFragment
            ?.setCurrentCells(oldIndex, currentCell)
    }

    // YLMusicViewModel.CallBack
    override fun setNextCell(oldIndex: Int, currentCell: YLMusicCell) {
        childFragment
            ?.setNextCell(oldIndex, currentCell)
    }

    // YLMusicViewModel.CallBack
    override fun setCurrentCell(currentCell: YLMusicCell) {
        // Relays to the child's single-argument setCurrentCells overload, not to a setCurrentCell
        // method.
        childFragment
            ?.setCurrentCells(currentCell)
    }

    // YLMusicViewModel.CallBack
    override fun setPos(
        pos: Long
    ) {
        childFragment
            ?.setPos(pos)
    }

    // YLMusicViewModel.CallBack
    override fun setCurrentTimeText(currentTimeText: String
    ) {
        childFragment
            ?.currentTimeText(currentTimeText)
    }

    // YLMusicViewModel.CallBack
    override fun setCurrentRestTime(currentRestTime: String) {
        childFragment
            ?.setCurrentRestTime(currentRestTime)
    }

    // YLMusicViewModel.CallBack
    override fun setDuration(duration: Long) {
        childFragment
            ?.setDuration(duration)
    }

    // YLMusicViewModel.CallBack
    override fun onStopAnimation(index: Int) {
        // NO-OP
    }

    // YLMusicViewModel.CallBack
    override fun showReloadDataErrorSnackbar() {
        (activity as? YLMainActivity)?.showMusicReloadDataErrorSnackbar()
    }

    /**
     * The elvis return skips tracking while the fragment has no activity; the same guard is used
     * in the other two tracking methods.
     */
    fun sendListScreenTracking(
        albumTitle: String?,
        id: String?
    ){
        AnalyticsManager.sendScreenTrackingForMusicList(
            activity = activity ?: return,
            albumTitle = albumTitle,
            id = id
        )
    }

    fun sendPlayerScreenTracking(
        albumTitle: String?,
        trackTitle: String?,
        id: String?
    ) {
        AnalyticsManager.sendScreenTrackingForMusicPlayer(
            activity = activity ?: return,
            albumTitle = albumTitle,
            trackTitle = trackTitle,
            id = id
        )
    }

    fun sendEventTracking(
        albumTitle: String?,
        trackTitle: String?,
        event: MusicPlayerEvent
    ){
        AnalyticsManager.sendEventForMusicPlayer(
            activity = activity ?: return,
            albumTitle = albumTitle,
            trackTitle = trackTitle,
            event = event
        )
    }

    /**
     * Scoped to this fragment, so the child fragment reaches playback only through this fragment's
     * methods.
     */
    private val viewModel: YLMusicViewModel by viewModels()

    val currentCell: YLMusicCell?
        get() = viewModel.currentCell

    val musicData: YLMusicData?
    get() = viewModel.musicData.value

    /**
     * Last known grant state, set from the initial check and overwritten by the request result
     * when a request is made.
     */
    private var allGranted: Boolean = false

    fun reloadData() {
        // From Android 13 (TIRAMISU) audio files need READ_MEDIA_AUDIO; older versions use
        // READ_EXTERNAL_STORAGE.
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            listOf(
                PermissionManager.Permission.READ_MEDIA_AUDIO,
            )
        } else {
            listOf(
                PermissionManager.Permission.READ_EXTERNAL_STORAGE,
            )
        }
        val permissionMap = permissionManager.checkPermissionStates(permissions)
        this.allGranted = permissionMap.allGranted
        // Both request branches do the same thing. In every branch the view model is reloaded
        // exactly once, either immediately or inside the request callback, and a denial still
        // reloads, passing false.
        when {
            permissionMap.preDeniedPermissions.isNotEmpty() -> {
                permissionManager.requestPermissions(permissions) { result ->
                    this.allGranted = result.allGranted
                    viewModel.reloadData(this.allGranted)
                }
            }
            permissionMap.requireRequestPermissions.isNotEmpty() -> {
                permissionManager.requestPermissions(permissions) { result ->
                    this.allGranted = result.allGranted
                    viewModel.reloadData(this.allGranted)
                }
            }
            else -> viewModel.reloadData(this.allGranted)
        }
    }

    /**
     * レイアウトバインド
     */
    private var binding: FragmentMusicBinding? = null
    /**
     * Looked up in onActivityCreated; it is null before that, or when the layout has no
     * YLMusicChildFragment.
     */
    private var childFragment: YLMusicChildFragment? = null

    fun setPosFromUser(progress: Int){
        viewModel.setPosFromUser(progress)
    }

    fun changeSpeed(speed: Float){
        viewModel.onChangeSpeed(speed)
    }

    fun fadeoutStop() {
        viewModel.fadeoutStop()
    }

    fun setMusicDuration() {
        // Sends 0 when the view model has no duration yet.
        this.childFragment?.setDuration(viewModel.musicDuration ?: 0L)
    }

    fun hideProgress() {
        // Sets the LiveData value directly, which LiveData only allows on the main thread.
        viewModel.progressVisibility.value = View.GONE
    }

    /**
     * The event is sent after the view model call, so the title is whatever currentCell is at that
     * point; skip does the same, while prev and play read it before acting.
     */
    fun onFastForwardLongClickListener() {
        viewModel.onFastForwardLongClickListener()
        sendEventTracking(
            viewModel.musicData.value?.albumName,
            viewModel.currentCell?.title,
            MusicPlayerEvent.FAST_FORWARD,
        )
    }

    fun onFastBackwardLongClickListener() {
        viewModel.onFastBackwardLongClickListener()
        sendEventTracking(
            viewModel.musicData.value?.albumName,
            viewModel.currentCell?.title,
            MusicPlayerEvent.FAST_BACKWARD,
        )
    }

    fun onLongClickTouchUp() {
        viewModel.onLongClickTouchUp()
    }

    fun onPrevButtonClick() {
        sendEventTracking(
            viewModel.musicData.value?.albumName,
            viewModel.currentCell?.title,
            MusicPlayerEvent.PREVIOUS_TRACK,
        )
        viewModel.onPrevButtonClick()
    }

    fun onPlayButtonClick() {
        // The state is read before toggling: a cell in Play yields PAUSE, and any other state or a
        // null cell yields PLAY.
        sendEventTracking(
            viewModel.musicData.value?.albumName,
            viewModel.currentCell?.title,
            if(viewModel.currentCell?.playState?.value == YLMusicCell.PlayState.Play){
                MusicPlayerEvent.PAUSE
            }else{
                MusicPlayerEvent.PLAY
            }
        )
        viewModel.onPlayButtonClick()
    }

    fun stopMusicService(){
        viewModel.stopMusicService()
    }

    fun onSkipButtonClick() {
        viewModel.onSkipButtonClick()
        sendEventTracking(
            viewModel.musicData.value?.albumName,
            viewModel.currentCell?.title,
            MusicPlayerEvent.NEXT_TRACK,
        )
    }

    fun onSelectMusic(cell: YLMusicCell){
        // Uses the tapped cell's title because currentCell may not be this cell until
        // onSelectMusic runs.
        sendEventTracking(
            viewModel.musicData.value?.albumName,
            cell.title,
            MusicPlayerEvent.PLAY,
        )
        viewModel.onSelectMusic(cell)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel.run {
            // Set before reloadData at the end of this method, so the view model's callbacks have
            // a receiver once loading starts.
            callBack = this@YLMusicFragment
        }
        // as? yields null when the fragment in that container has another type or is missing; the
        // relays then do nothing.
        childFragment = childFragmentManager.findFragmentById(R.id.music_child) as? YLMusicChildFragment

        // binding is null when onCreateView has not run or the view was destroyed, and then no
        // bound data is set.
        binding?.run {
            viewModel = this@YLMusicFragment.viewModel
            lifecycleOwner = this@YLMusicFragment
        }

        // An absent key leaves the default background; a malformed colour string makes
        // Color.parseColor throw.
        val config = (activity?.application as? BaseApplication)?.config.orEmpty()
        config["tableview-background-color"]?.let { colorString ->
            viewModel.contentBackGroundColor.value = Color.parseColor(colorString)
        }

        // Tied to the view lifecycle so the observer is removed with the view; null data sends
        // nothing.
        viewModel.musicData.observe(viewLifecycleOwner) { data ->
            data?.let {
                // PLAYER tracking takes the track title from currentCell at the moment the data
                // changes.
                when(data.screenState) {
                    YLMusicData.ScreenState.PLAYER -> {
                        sendPlayerScreenTracking(
                            albumTitle = data.albumName,
                            id = data.id,
                            trackTitle = viewModel.currentCell?.title,
                        )
                    }
                    YLMusicData.ScreenState.LIST -> {
                        sendListScreenTracking(
                            albumTitle = data.albumName,
                            id = data.id,
                        )
                    }
                }
            }
        }
        // Called last so the callback and observer are already registered when results arrive.
        reloadData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // Prefers ARGS_REQUEST_URL; otherwise it parses the "link" JSON as YLLink and takes
            // its href. If neither is present, requestUrl stays null.
            viewModel.requestUrl = it.getString(ARGS_REQUEST_URL)
                ?: it.getString("link")?.let { link -> YLGsonUtil.gson().fromJson(link, YLLink::class.java).href }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_music, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        // Unbinding and clearing stop the binding from holding the destroyed view hierarchy; later
        // binding?.run calls then do nothing.
        binding?.unbind()
        binding = null
        super.onDestroyView()
    }

    /**
     * Adapter
     */
    class YLMusicAdapter : RecyclerView.Adapter<YLMusicViewHolder>() {
        companion object

        /**
         * The list is replaced as a whole, and nothing here notifies the adapter.
         */
        var cells: List<YLMusicCell> = mutableListOf()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): YLMusicViewHolder {
            val binding: CellMusicListBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.cell_music_list, parent, false
            )
            return YLMusicViewHolder(binding)
        }

        /**
         * Stops a playing animation so a reused row does not keep animating for a cell that is no
         * longer playing.
         */
        override fun onViewRecycled(holder: YLMusicViewHolder) {
            super.onViewRecycled(holder)
            with(holder.binding.playingIcon) {
                if (this.isAnimating) {
                    cancelAnimation()
                    (drawable as? LottieDrawable)?.cancelAnimation()
                }
            }
        }

        override fun onBindViewHolder(holder: YLMusicViewHolder, position: Int) {
            holder.toString()

            // The row's context is the activity or a ContextWrapper around it; if no
            // LifecycleOwner is found, the row is left unbound, because LiveData in the cell
            // binding needs an owner.
            val context = holder.binding.root.context ?: kotlin.run {
                return
            }
            val lifecycleOwner = context as? LifecycleOwner
                ?: (context as? ContextWrapper)?.let { it.baseContext as? LifecycleOwner }
                ?: return

            val cell = cells[position]
            holder.binding.apply {
                this.cell = cell
                this.lifecycleOwner = lifecycleOwner

                // Only the Play state starts the animation; other states rely on the cancellation
                // in onViewRecycled.
                if (cell.playState.value == YLMusicCell.PlayState.Play) {
                    playingIcon.setAnimation(R.raw.music_playing)
                    playingIcon.playAnimation()
                }

                val iconColor = cell.designConfig.iconColor
                // KeyPath("**") matches every layer, so the filter tints the whole animation with
                // the cell's icon colour.
                playingIcon.addValueCallback(
                    KeyPath("**"),
                    LottieProperty.COLOR_FILTER,
                    LottieValueCallback<ColorFilter>( SimpleColorFilter(iconColor) )
                )

                // SRC_IN keeps the icon's alpha shape and replaces its colour with iconColor, so
                // it matches the animated icon.
                stopIcon.setColorFilter(iconColor, PorterDuff.Mode.SRC_IN)
            }
        }

        override fun getItemCount(): Int {
            return cells.size
        }
    }


    /**
     * ViewHolder
     */
    class YLMusicViewHolder(val binding: CellMusicListBinding) : RecyclerView.ViewHolder(binding.root)
}
