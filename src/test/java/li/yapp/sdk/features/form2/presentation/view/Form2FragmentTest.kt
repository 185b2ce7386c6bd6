/*
 * Opens the sample form through the router and drives it through the intro, input, confirm and
 * thank-you pages. The answers are checked both on screen and in the submissions the form routes
 * record. Two tests cover the postal code lookup: leaving the postal code field triggers an
 * address search request, and a chosen candidate fills the address fields. An unknown code leaves
 * them as they were. Field lookups depend on each row holding a title view and an edit text under
 * one parent.
 */
package li.yapp.sdk.features.form2.presentation.view

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.net.Uri
import android.widget.EditText
import android.widget.TextView
import com.google.gson.Gson
import contentserver.AppDriver
import contentserver.ContentServer
import contentserver.Form2Submission
import contentserver.form2Routes
import li.yapp.sdk.R
import li.yapp.sdk.core.presentation.Router
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
// A tall screen, so that every row of the sample form is laid out at once.
@Config(qualifiers = "w411dp-h1600dp")
class Form2FragmentTest {
    private val content = File("stubs/content")
    private val server = ContentServer(content).start()
    /**
     * Each submission the server receives is appended to this list, in order.
     */
    private val submissions = server.form2Routes(content)
    private val driver = AppDriver(server)

    @After
    fun tearDown() {
        server.shutdown()
    }

    /** The edit text in the row whose title is [title]. */
    private fun field(title: String): EditText {
        // findViewsWithText matches case-insensitively on contained text, so the id filter keeps
        // only row titles and first picks the earliest row when several titles contain the text.
        val row = driver.activity!!.window.decorView.findViewsWithText(title)
            .first { it.id == R.id.title }.parent as android.view.View
        return row.findViewById(R.id.edit_text)
    }

    /**
     * The blank address answers the server receives whenever no address was entered; used to
     * complete the expected map.
     */
    private val noAddress = mapOf("postal_code" to "", "prefecture" to "", "city" to "", "address1" to "", "address2" to "")

    /** Opens the sample form's input page from the app's start. */
    private fun openInputPage() {
        val activity = driver.launch()
        Router(Gson()).redirect(activity, Uri.parse("${server.url}api/form2/contact"), "form2")
        // Waits until the intro page shows its Next button, which means the form definition has
        // loaded.
        driver.settle { driver.texts().contains("Next") }
        driver.tap("Next")
    }

    /** Types [code] into the postal code, leaves it for the city and waits for the server's answer. */
    private fun lookUp(code: String) {
        // Focus goes to the postal code first so that moving focus to City counts as leaving it,
        // which is what starts the lookup.
        field("Postal code").apply { requestFocus(); setText(code) }
        field("City").requestFocus()
        // The exact request path with its query string, matched against every request the server
        // has seen.
        val asked = { server.requests.any { it.path == "/api/form2/address/search?postal_code=$code" } }
        driver.settle(asked)
        // Settle may stop waiting without the request, so this names the code when the lookup
        // never happened.
        assertTrue("$code not looked up", asked())
    }

    @Test
    fun aPostalCodeLeftFillsTheAddressWhichReachesTheConfirmPageAndTheServer() {
        openInputPage()
        lookUp("100-0001")
        // The candidate addresses come up in a dialog once the search answer arrives.
        driver.settle { driver.dialog() != null }
        driver.tap("Tokyo Chiyoda-ku Chiyoda")
        assertEquals("Chiyoda-ku", field("City").text.toString())
        assertEquals("Chiyoda", field("Address line 1").text.toString())
        // Focus moved past the last field filled.
        assertTrue(field("Address line 2").isFocused)

        field("Name").setText("Taro")
        driver.tap("Topic")
        driver.tap("Order")
        driver.tap("Next")
        // The confirm page shows the prefecture by name while the submission carries its stored
        // value.
        assertTrue(driver.texts().toString(), driver.texts().containsAll(listOf("100-0001", "Tokyo", "Chiyoda-ku", "Chiyoda")))
        driver.tap("Send")
        assertEquals(
            mapOf("postal_code" to "100-0001", "prefecture" to "13", "city" to "Chiyoda-ku", "address1" to "Chiyoda", "address2" to ""),
            submissions.single().answers - listOf("name", "email", "topic", "visit_date"),
        )
    }

    @Test
    fun anUnknownPostalCodeLeavesTheFieldsAsTheyWere() {
        openInputPage()
        field("City").setText("Nagoya")
        lookUp("999-9999")
        // No candidates, so no dialog opens.
        assertEquals(null, driver.dialog())
        // The city typed before the lookup is kept.
        assertEquals("Nagoya", field("City").text.toString())
        assertEquals("", field("Address line 1").text.toString())
    }

    /**
     * Wraps the platform's out-list overload so callers get the matching views as a returned list.
     */
    private fun android.view.View.findViewsWithText(text: String): List<android.view.View> =
        ArrayList<android.view.View>().also { findViewsWithText(it, text, android.view.View.FIND_VIEWS_WITH_TEXT) }

    @Test
    fun formLinkOpensTheFormRequiredFieldsAreCheckedAndTheAnswersReachTheServer() {
        val activity = driver.launch()
        Router(Gson()).redirect(activity, Uri.parse("${server.url}api/form2/contact"), "form2")
        driver.settle()
        assertTrue(driver.texts().toString(), driver.texts().containsAll(listOf("Contact us", "Name", "Topic", "Not entered", "Next")))

        // The first Next leaves the intro page for the input page.
        driver.tap("Next")
        // Nothing filled in: the input page stays, with the validators' messages.
        driver.tap("Next")
        assertTrue(driver.texts().toString(), driver.texts().containsAll(listOf("Name is required.", "Please choose Topic.")))

        field("Name").setText("Hanako")
        driver.tap("Topic")
        driver.tap("Shop visit")
        driver.tap("Visit date")
        // The visit date row opens a date picker dialog, taken here as the latest dialog shown.
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // The month argument is zero-based, so the 11 passed here appears as month 12 in the
        // formatted answer.
        picker.updateDate(2026, 11, 24)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Settles so the chosen date is written back to the row before Next.
        driver.settle()
        driver.tap("Next")

        // The confirm page lists the answers.
        assertTrue(driver.texts().toString(), driver.texts().containsAll(listOf("Hanako", "Shop visit", "2026-12-24", "Send")))
        driver.tap("Send")

        assertEquals(
            listOf(Form2Submission("contact", mapOf("name" to "Hanako", "email" to "", "topic" to "visit", "visit_date" to "2026-12-24") + noAddress)),
            submissions,
        )
        assertTrue(driver.texts().toString(), driver.texts().containsAll(listOf("Thank you", "Your message was sent.")))
    }
}
