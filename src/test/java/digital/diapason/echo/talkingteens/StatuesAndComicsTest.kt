/*
 * Robolectric tests drive MainActivity from its home buttons through the statues list, statue
 * page, HTML pages, map and comics screens. They check which navigation destination is reached and
 * what the current screen's views show. Every helper reads the nav host's primary navigation
 * fragment, so each click or broadcast is followed by AppHost.idle to let navigation settle before
 * reading. open() starts a fresh activity and sets main, so each test calls it before any other
 * helper. The category filter is driven both through the toolbar spinner and by sending its local
 * broadcast directly.
 */
package digital.diapason.echo.talkingteens

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The statues list, the statue page and the comics; a tall screen lays out every row. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class StatuesAndComicsTest {
    private lateinit var main: MainActivity

    /**
     * Id of the destination now shown, or null when the controller has none; tests compare it with
     * R.id values to tell which screen navigation reached.
     */
    private fun dest() = Navigation.findNavController(main, R.id.nav_host_fragment).currentDestination?.id
    private fun screen(): Fragment = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        .childFragmentManager.primaryNavigationFragment!!
    /**
     * Searches only the current screen's view, so toolbar items are looked up through main
     * instead.
     */
    private fun <T : View> view(id: Int): T = screen().requireView().findViewById(id)
    private fun text(id: Int) = view<TextView>(id).text.toString()
    private fun res(name: String) = AppHost.app.resIdByName(name, "drawable")
    /**
     * Passes only when the drawable was inflated from that named resource, as Robolectric's shadow
     * records its source id; a drawable built from a bitmap has none.
     */
    private fun shows(image: ImageView, name: String) = assertEquals(res(name), shadowOf(image.drawable).createdFromResId)
    /**
     * Raw resources are read as text so pageShows can rebuild the exact HTML the WebView should
     * receive.
     */
    private fun raw(name: String) = AppHost.app.readRaw(AppHost.app.resIdByName(name, "raw"))
    private fun s(id: Int) = AppHost.app.getString(id)

    private fun open(button: Int) {
        main = AppHost.start().get()
        view<Button>(button).performClick()
        AppHost.idle(200)
    }

    /**
     * The screen's root must be a RecyclerView; childCount counts only rows laid out as children,
     * not every adapter item.
     */
    private fun rows(): List<View> = (screen().requireView() as RecyclerView).let { rv -> (0 until rv.childCount).map { rv.getChildAt(it) } }
    /**
     * Each row's tag carries its statue, whose id the order checks compare.
     */
    private fun shownIds() = rows().map { (it.tag as statue).id }
    private fun rowText(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()
    private fun back() { main.onBackPressed(); AppHost.idle(200) }

    /**
     * Statue ids in the unfiltered list's order; its index is also a row position, e.g. id 9 sits
     * at index 7, which openStatue and the click on rows()[7] rely on.
     */
    private val byOrder = listOf(0, 15, 2, 5, 3, 4, 6, 9, 11, 12, 13, 10, 1, 7, 8, 14)

    @Test
    fun statuesListShowsSixteenByOrderFiltersByTheSpinnerAndOpensAStatue() {
        open(R.id.menu_button_statues)
        assertEquals(R.id.statuesTableFragment, dest())
        assertEquals(byOrder, shownIds())
        val first = rows()[0]
        assertEquals("Arianna", rowText(first, R.id.textViewStatueListName))
        assertEquals("Mythology", rowText(first, R.id.textViewStatueListCategory))
        shows(first.findViewById(R.id.imageViewListStatueImage), "statua_arianna_shape")
        assertEquals("Du\u0300 Brase\u0300", rowText(rows()[4], R.id.textViewStatueListSubtitle))
        assertEquals("Trade unionists", rowText(rows()[3], R.id.textViewStatueListCategory))

        val toolbar = main.findViewById<Toolbar>(R.id.toolbar)
        val spinner = toolbar.menu.findItem(R.id.spinner_filter).actionView as AppCompatSpinner
        assertTrue(toolbar.menu.findItem(R.id.spinner_filter).isVisible)
        // Index 0 shows every statue and index n shows category n - 1, as the broadcast test
        // checks; here 5 gives Mythology.
        assertEquals(11, spinner.adapter.count)
        spinner.setSelection(5) // Mythology
        AppHost.idle(200)
        assertEquals("Mythology", (spinner.selectedView as TextView).text.toString())
        assertEquals(listOf(0, 3, 4, 9), shownIds())
        assertTrue(rows().all { rowText(it, R.id.textViewStatueListCategory) == "Mythology" })
        spinner.setSelection(6) // Musicians
        AppHost.idle(200)
        assertEquals(listOf(1, 7, 8), shownIds())
        // Index 0 brings back all sixteen rows in byOrder order.
        spinner.setSelection(0)
        AppHost.idle(200)
        assertEquals(byOrder, shownIds())

        rows()[7].performClick()
        AppHost.idle(200)
        assertEquals(R.id.statueDetailFragment, dest())
        assertEquals(9, screen().requireArguments().getInt("statue_id"))
        assertEquals("Sileno", text(R.id.textViewStatueDetail))
    }

    private fun openStatue(id: Int) {
        // Only valid on the unfiltered list, since the row position comes from byOrder.
        rows()[byOrder.indexOf(id)].performClick()
        AppHost.idle(200)
    }

    /** Presses a page button of the statue screen and checks the HTML page it opens, under [title]. */
    private fun pageShows(button: Int, page: String, title: String) {
        view<Button>(button).performClick()
        AppHost.idle(200)
        assertEquals(R.id.htmlFragment, dest())
        assertEquals(title, main.supportActionBar!!.title)
        // Loaded as content, so the style's "#" colours are not cut off as a URL fragment.
        val load = shadowOf(screen().requireView() as WebView).lastLoadDataWithBaseURL
        // The expected load wraps the style and page raw resources in a fixed HTML skeleton, so
        // any change to that wrapper or to either resource text breaks this equality.
        assertEquals("<!DOCTYPE html><html><head><style>" + raw("style") + "</style></head><body>" +
            raw(page) + "</body></html>", load.data)
        assertEquals("text/html", load.mimeType)
    }

    @Test
    fun statuePageShowsTheStatueAndOpensItsHtmlPagesAndMap() {
        open(R.id.menu_button_statues)
        // Statue 9 fills all three artist slots and two prof lines.
        openStatue(9) // three artists, two profs
        shows(view(R.id.imageViewStatueDetailMain), "statua_sileno_scheda")
        assertEquals("Address of Sileno", text(R.id.textViewStatueLocation))
        assertEquals("Mythology", text(R.id.textViewStatueDetailCategory))
        shows(view(R.id.imageViewStatueDetailClass), "class_sileno")
        assertEquals("Class 9", text(R.id.textViewStatueDetailClass))
        assertEquals("School 9", text(R.id.textViewStatueDetailInstitute))
        // Several profs are joined by newlines into one view, while a third artist slot holds
        // several names in one string.
        assertEquals("Prof.ssa Monti Rita\nProf.ssa Vera Sala", text(R.id.textViewStatueDetailProf))
        assertEquals(listOf("Ivo Rota", "Ines Cara", "Nino Ferro, Leo Draghi, Mia Belli, Sofia Ricci e Tommaso Deri"),
            listOf(R.id.textViewStatueDetailArtist1, R.id.textViewStatueDetailArtist2, R.id.textViewStatueDetailArtist3).map { text(it) })
        shows(view(R.id.imageViewStatueDetailArtist3), "artist_sileno3")
        assertEquals("About Sileno.", text(R.id.textViewStatueCharacterHistory))
        assertEquals("About the statue of Sileno.", text(R.id.textViewStatueStatueHistory))

        // Under the default locale the pages with the _en suffix load; the Italian test expects
        // the names without it.
        pageShows(R.id.buttonOpenCharacterPage, "sileno_character_en", "Story")
        back()
        pageShows(R.id.buttonOpenStatuePage, "sileno_statue_en", "The statue")
        back()
        view<Button>(R.id.buttonOpenStatueInMap).performClick()
        AppHost.idle(200)
        assertEquals(R.id.mapFragment, dest())
        assertEquals(9, screen().requireArguments().getInt("statue_id"))
        back()
        // Two backs return from the map through the statue page to the list, which openStatue(4)
        // needs.
        back()

        openStatue(4) // no class image, two artists
        assertEquals("Ercole e Anteo (Casa della Musica)", text(R.id.textViewStatueDetail))
        // A missing class image hides only its image view; the class text still shows.
        assertEquals(View.GONE, view<View>(R.id.imageViewStatueDetailClass).visibility)
        assertEquals("Class 4", text(R.id.textViewStatueDetailClass))
        assertEquals("Aldo Gatti", text(R.id.textViewStatueDetailArtist2))
        shows(view(R.id.imageViewStatueDetailArtist2), "artist_ercoleanteo2")
        assertEquals(View.GONE, view<View>(R.id.layoutStatueDetailArtist3).visibility)
        val menu = main.findViewById<Toolbar>(R.id.toolbar).menu
        assertTrue(menu.findItem(R.id.action_show_on_maps).isVisible)
        assertFalse(menu.findItem(R.id.spinner_filter).isVisible)
        // Fires the menu action as a tap on the toolbar item would.
        menu.performIdentifierAction(R.id.action_show_on_maps, 0)
        AppHost.idle(200)
        assertEquals(R.id.mapFragment, dest())
        assertEquals(4, screen().requireArguments().getInt("statue_id"))

        // Without a statue the page opens empty.
        Navigation.findNavController(main, R.id.nav_host_fragment).navigate(R.id.statueDetailFragment)
        AppHost.idle(200)
        assertEquals(R.id.statueDetailFragment, dest())
        assertEquals("", main.supportActionBar!!.title)
    }

    @Test
    @Config(qualifiers = "+it")
    fun statuePagesAreItalianUnderAnItalianLocale() {
        open(R.id.menu_button_statues)
        openStatue(12) // no profs: the prof line is hidden
        assertEquals(View.GONE, view<View>(R.id.textViewStatueDetailProf).visibility)
        pageShows(R.id.buttonOpenCharacterPage, "parmigianino_character", "Story")
        back()
        pageShows(R.id.buttonOpenStatuePage, "parmigianino_statue", "The statue")
    }

    /**
     * Only pages the pager has already created can be found; first throws NoSuchElementException
     * otherwise, which is why the pager is moved to item 4 before page(4) is read.
     */
    private fun page(n: Int): ViewGroup = screen().childFragmentManager.fragments
        .filterIsInstance<ScreenSlidePageFragment>().first { it.pageNumber == n }.requireView() as ViewGroup

    private fun openComic(language: String) {
        // Set before the click so the comic screen reads the language when it is built.
        Singletons.userPreferences.setPreferredLanguage(AppHost.app, language)
        rows()[0].performClick()
        // A longer idle than elsewhere gives the pager time to create its first pages.
        AppHost.idle(300)
        assertEquals(R.id.comicsDetailFragment, dest())
        assertEquals(0, screen().requireArguments().getInt("statue_id"))
        assertEquals(12, (screen().requireView() as VerticalViewPager).adapter!!.count)
    }

    @Test
    fun comicsListShowsStatuesWithAComicAndOpensARotatedPagerWithTheEnglishOverlay() {
        open(R.id.menu_button_comics)
        assertEquals(R.id.comicsTableFragment, dest())
        // Only statues with a comic are listed, in this order rather than byOrder's.
        assertEquals(listOf(0, 3, 4, 6, 11, 10, 8), shownIds())
        assertEquals("Comic by Davide Corti", rowText(rows()[0], R.id.textViewStatueListSubtitle))
        shows(rows()[0].findViewById(R.id.imageViewListStatueImage), "comics_arianna_preview")

        openComic("en")
        val first = page(0)
        val bitmap = (first.findViewById<ImageView>(R.id.image_slide).drawable as BitmapDrawable).bitmap
        // Width and height come out swapped, so the page image is turned a quarter turn before
        // showing.
        assertEquals(800 to 600, bitmap.width to bitmap.height) // source page is 600 x 800, as the overlay's sizes take
        assertEquals("I’m Ariadne, the one that gave Theseus the thread...",
            first.findViewById<TextView>(R.id.textViewTranslation).text.toString())
        val pager = screen().requireView() as VerticalViewPager
        pager.currentItem = 4 // a page without text gets no overlay
        AppHost.idle(300)
        assertNull(page(4).findViewById<View>(R.id.translationHolder))
        back()

        openComic("it")
        assertNull(page(0).findViewById<View>(R.id.translationHolder))
        // Without the English overlay the page holds its image alone.
        assertEquals(1, page(0).childCount)

        val made: Fragment = ComicsDetailFragment.newInstance(3, false)
        assertEquals(ComicsDetailFragment::class.java, made.javaClass)
        assertEquals(3, made.requireArguments().getInt("statue_id"))
    }

    /**
     * Sends the same broadcast the list listens for; null leaves out the index extra entirely.
     */
    private fun filter(index: Int?) {
        LocalBroadcastManager.getInstance(main).sendBroadcast(Intent("tt_filter_index_changed").apply {
            if (index != null) putExtra("index", index)
        })
        AppHost.idle(200)
    }

    @Test
    fun categoryFilterIndexZeroOrMissingShowsAllAndIndexNShowsCategoryNMinusOne() {
        open(R.id.menu_button_statues)
        val seen = mutableListOf<Int>()
        for (n in 1..Constants.categories.size) {
            filter(n)
            val name = s(Constants.categories[n - 1])
            assertTrue(name, rows().isNotEmpty())
            assertTrue(name, rows().all { rowText(it, R.id.textViewStatueListCategory) == name })
            // A filtered list keeps the relative order of the full list.
            assertEquals(name, shownIds().sortedBy { byOrder.indexOf(it) }, shownIds())
            seen += shownIds()
        }
        // Sixteen ids, each seen once, mean every statue belongs to exactly one category.
        assertEquals((0..15).toList(), seen.sorted())
        filter(0)
        assertEquals(byOrder, shownIds())
        // Filtering first proves a broadcast without an index resets a filtered list, not merely
        // an already full one.
        filter(4)
        filter(null) // a broadcast without an index shows every statue
        assertEquals(byOrder, shownIds())
    }
}
