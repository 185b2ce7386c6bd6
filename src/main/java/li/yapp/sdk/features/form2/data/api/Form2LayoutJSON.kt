/*
 * Holds a form's layout as Gson reads it. Every property has an initial value, so a key the server
 * leaves out keeps that value. An address component nests its parts as ComponentJSON properties of
 * its own, and a choice component carries its choices in groups. FromLayoutInfoMapper reads this
 * object and supplies fallbacks for the nullable appearance texts and colours.
 */
package li.yapp.sdk.features.form2.data.api

import com.google.gson.annotations.SerializedName

/** A form's layout as the content server sends it (api/form2/{id}). */
class Form2LayoutJSON {
    @SerializedName("id")
    var id: String = ""

    @SerializedName("title")
    var title: String = ""

    @SerializedName("description")
    var description: String? = null

    /**
     * The default instance lets a layout without an appearance still map; all its values stay null
     * and are left to the mapper's fallbacks.
     */
    @SerializedName("appearance")
    var appearance: AppearanceJSON = AppearanceJSON()

    @SerializedName("components")
    var components: List<ComponentJSON> = emptyList()

    /**
     * The default instance lets a layout without a completion page map to empty title and message.
     */
    @SerializedName("complete")
    var complete: CompleteJSON = CompleteJSON()

    class AppearanceJSON {
        @SerializedName("progress_bar_color")
        var progressBarColor: String? = null

        @SerializedName("background_image_url")
        var backgroundImageUrl: String? = null

        @SerializedName("text_color")
        var textColor: String? = null

        @SerializedName("button_color")
        var buttonColor: String? = null

        // When this is null, the mapper uses the app's own button text.
        @SerializedName("next_button_text")
        var nextButtonText: String? = null

        @SerializedName("submit_button_text")
        var submitButtonText: String? = null

        @SerializedName("prev_button_text")
        var prevButtonText: String? = null
    }

    /**
     * One component; [type] is "text", "input_text", "select", "date" or "address" (whose parts
     * are components of their own).
     */
    class ComponentJSON {
        /**
         * Chooses the mapper in FromLayoutInfoMapper; a component of an unknown type is dropped
         * there.
         */
        @SerializedName("type")
        var type: String = ""

        /**
         * Names this field's answer when the form is sent.
         */
        @SerializedName("key")
        var key: String = ""

        @SerializedName("title")
        var title: String = ""

        @SerializedName("text")
        var text: String = ""

        @SerializedName("placeholder")
        var placeholder: String = ""

        @SerializedName("required")
        var required: Boolean = false

        @SerializedName("readonly")
        var readonly: Boolean = false

        /**
         * Passed on unchanged as the text field's maxLength; it is 0 when absent.
         */
        @SerializedName("max_length")
        var maxLength: Int = 0

        /**
         * The initial answer; for a choice field it is a comma-separated list of item ids.
         */
        @SerializedName("value")
        var value: String? = null

        @SerializedName("multiple")
        var multiple: Boolean = false

        /**
         * BottomSheetParamsMapper recognises only "grouped" and "none"; any other value, null
         * included, becomes Merged.
         */
        @SerializedName("group_style")
        var groupStyle: String? = null

        @SerializedName("groups")
        var groups: List<GroupJSON> = emptyList()

        @SerializedName("bottom_sheet_title")
        var bottomSheetTitle: String? = null

        /**
         * Set only on an "address" component. Its postal code, prefecture and city must all be
         * present, or AddressParamsMapper drops the address.
         */
        @SerializedName("postal_code")
        var postalCode: ComponentJSON? = null

        @SerializedName("prefecture")
        var prefecture: ComponentJSON? = null

        @SerializedName("city")
        var city: ComponentJSON? = null

        @SerializedName("address1")
        var address1: ComponentJSON? = null

        @SerializedName("address2")
        var address2: ComponentJSON? = null

        @SerializedName("address3")
        var address3: ComponentJSON? = null
    }

    class GroupJSON {
        @SerializedName("name")
        var name: String = ""

        @SerializedName("items")
        var items: List<ItemJSON> = emptyList()
    }

    class ItemJSON {
        /**
         * The id is what is stored in the answer; name is what the user sees.
         */
        @SerializedName("id")
        var id: String = ""

        @SerializedName("name")
        var name: String = ""
    }

    class CompleteJSON {
        @SerializedName("title")
        var title: String = ""

        @SerializedName("message")
        var message: String = ""

        @SerializedName("button_text")
        var buttonText: String? = null

        /**
         * Non-null with an empty default, and passed to CompletePage as it is.
         */
        @SerializedName("next_screen_url")
        var nextScreenUrl: String = ""
    }
}
