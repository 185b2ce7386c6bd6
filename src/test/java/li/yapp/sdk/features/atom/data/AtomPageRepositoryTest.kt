/*
 * Assembles an AtomPageRepository by hand from the real appearance, block and item mappers,
 * talking through Retrofit and Gson to a content server that serves stubs/content. One test
 * fetches the home page and checks its block kinds in order. It then feeds a current location into
 * the last grid block's data flow and checks both the items and the coordinates sent to the
 * server. The other test shuts the server down first and expects the fetch to fail with an
 * IOException rather than throw.
 */
package li.yapp.sdk.features.atom.data

import androidx.test.core.app.ApplicationProvider
import contentserver.ContentServer
import java.io.File
import java.io.IOException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import li.yapp.sdk.features.atom.data.api.mapper.ActionMapper
import li.yapp.sdk.features.atom.data.api.mapper.BackgroundAppearanceMapper
import li.yapp.sdk.features.atom.data.api.mapper.BlockAppearanceMapper
import li.yapp.sdk.features.atom.data.api.mapper.BorderAppearanceMapper
import li.yapp.sdk.features.atom.data.api.mapper.GroupAppearanceMapper
import li.yapp.sdk.features.atom.data.api.mapper.ImageAppearanceMapper
import li.yapp.sdk.features.atom.data.api.mapper.ItemAppearanceMapper
import li.yapp.sdk.features.atom.data.api.mapper.LayoutAppearanceMapper
import li.yapp.sdk.features.atom.data.api.mapper.LayoutMapper
import li.yapp.sdk.features.atom.data.api.mapper.PageAppearanceMapper
import li.yapp.sdk.features.atom.data.api.mapper.SpaceAppearanceMapper
import li.yapp.sdk.features.atom.data.api.mapper.TextAppearanceMapper
import li.yapp.sdk.features.atom.data.api.mapper.block.BlockMapper
import li.yapp.sdk.features.atom.data.api.mapper.block.CarouselBlockMapper
import li.yapp.sdk.features.atom.data.api.mapper.block.GridBlockMapper
import li.yapp.sdk.features.atom.data.api.mapper.block.HorizontalScrollBlockMapper
import li.yapp.sdk.features.atom.data.api.mapper.block.PointCardBlockMapper
import li.yapp.sdk.features.atom.data.api.mapper.block.VideoBlockMapper
import li.yapp.sdk.features.atom.data.api.mapper.item.ItemMapper
import li.yapp.sdk.features.atom.domain.entity.RuntimeParameter
import li.yapp.sdk.features.atom.domain.entity.block.CarouselBlock
import li.yapp.sdk.features.atom.domain.entity.block.GridBlock
import li.yapp.sdk.features.atom.domain.entity.block.HorizontalScrollBlock
import li.yapp.sdk.features.atom.domain.entity.block.PointCardBlock
import li.yapp.sdk.features.atom.domain.entity.block.VideoBlock
import li.yapp.sdk.features.atom.domain.entity.group.WrapGroup
import li.yapp.sdk.features.atom.domain.entity.item.HorizontalAItem
import li.yapp.sdk.features.atom.domain.entity.page.BasicPage
import li.yapp.sdk.features.point2.data.YLPointCardRepository
import li.yapp.sdk.model.api.YLService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
class AtomPageRepositoryTest {
    private val server = ContentServer(File("stubs/content")).start()
    /**
     * Every service call in the repository, its items and the point card goes to server.url, the
     * local content server.
     */
    private val service = Retrofit.Builder().baseUrl(server.url)
        .addConverterFactory(GsonConverterFactory.create()).build().create(YLService::class.java)

    /**
     * Creates a fresh object graph on each call. Only the TextAppearanceMapper is shared; each
     * appearance() call builds a new LayoutAppearanceMapper with its own sub-mappers.
     */
    private fun repository(): AtomPageRepository {
        val text = TextAppearanceMapper()
        fun appearance() = LayoutAppearanceMapper(
            SpaceAppearanceMapper(BackgroundAppearanceMapper()), PageAppearanceMapper(), GroupAppearanceMapper(),
            BlockAppearanceMapper(BackgroundAppearanceMapper(), BorderAppearanceMapper(), text, ImageAppearanceMapper()),
            ItemAppearanceMapper(BackgroundAppearanceMapper(), BorderAppearanceMapper(), ImageAppearanceMapper(), text),
        )
        // Items load their data through AtomDataRemoteDataSource on the same service, which is how
        // the location grid's request reaches the server.
        val items = ItemMapper(appearance(), ActionMapper(), AtomDataRemoteDataSource(service))
        // Holds one mapper per block kind: grid, horizontal scroll, carousel, video and point
        // card. The point card mapper also needs a YLPointCardRepository built on the application
        // context.
        val blocks = BlockMapper(
            GridBlockMapper(appearance(), items), HorizontalScrollBlockMapper(appearance(), items),
            CarouselBlockMapper(appearance(), items), VideoBlockMapper(appearance()),
            PointCardBlockMapper(appearance(), YLPointCardRepository(ApplicationProvider.getApplicationContext(), service)),
        )
        return AtomPageRepository(
            AtomLayoutRemoteDataSource(service), AtomPropertyRemoteDataSource(service), LayoutMapper(appearance(), blocks),
        )
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun pageComesAsBlocksAndALocationBlockSendsTheLocationForItsItems() = runBlocking {
        val page = repository().fetchPage("home").getOrThrow()
        // The page came from the server, not from a cache.
        assertTrue(!page.isCache())
        // Each group of the main space must be a WrapGroup; the cast throws if it is not.
        val blocks = (page.get() as BasicPage).mainSpace.groups.map { (it as WrapGroup).block }
        assertEquals(
            listOf(GridBlock::class, HorizontalScrollBlock::class, CarouselBlock::class, PointCardBlock::class, VideoBlock::class, GridBlock::class, GridBlock::class),
            blocks.map { it::class },
        )
        val near = blocks.last() as GridBlock
        // The last grid declares the current location as its only optional runtime parameter.
        assertEquals(listOf(RuntimeParameter.CurrentLocation::class), near.optionalParameters.toList())
        // Supplies the location 35.5, 139.5 through a one-value flow and takes the first result
        // the grid's data flow emits.
        val items = near.dataFlowBuilder(flowOf(setOf(RuntimeParameter.CurrentLocation(35.5, 139.5)))).first().getOrThrow().get()
        assertEquals(listOf("Nearest shop", "Second nearest shop"), items.map { (it as HorizontalAItem).text })
        // The last request carries the coordinates in its query as lat=35.5&lng=139.5.
        assertTrue(server.requests.last().path!!.contains("lat=35.5&lng=139.5"))
    }

    @Test
    fun serverDownFailsWithAnIOException() = runBlocking {
        // With the server down, the connection fails, and fetchPage returns that failure as its
        // result.
        server.shutdown()
        assertTrue(repository().fetchPage("home").exceptionOrNull() is IOException)
    }
}
