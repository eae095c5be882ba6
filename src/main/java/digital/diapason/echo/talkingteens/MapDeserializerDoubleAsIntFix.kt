package digital.diapason.echo.talkingteens

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * Gson reads every JSON number as Double. This reads whole numbers back as Int, or as Long when
 * they do not fit in an Int (millisecond time stamps), keeps fractions as Double, and builds
 * mutable maps and lists, so the stats read back after a restart have the types they were saved
 * with.
 */
class MapDeserializerDoubleAsIntFix : JsonDeserializer<Map<String, Any>> {

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Map<String, Any> {
        return read(json) as Map<String, Any>
    }

    fun read(element: JsonElement): Any? {
        when {
            element.isJsonArray -> {
                val list: MutableList<Any?> = mutableListOf()
                element.asJsonArray.forEach { list.add(read(it)) }
                return list
            }
            element.isJsonObject -> {
                val map: MutableMap<String, Any?> = mutableMapOf()
                element.asJsonObject.entrySet().forEach { map[it.key] = read(it.value) }
                return map
            }
            element.isJsonPrimitive -> {
                val primitive = element.asJsonPrimitive
                if (primitive.isBoolean) return primitive.asBoolean
                if (primitive.isString) return primitive.asString
                val number = primitive.asDouble
                if (Math.rint(number) == number && !number.isInfinite()) {
                    return if (number >= Int.MIN_VALUE && number <= Int.MAX_VALUE) number.toInt() else number.toLong()
                }
                return number
            }
        }
        return null
    }
}
