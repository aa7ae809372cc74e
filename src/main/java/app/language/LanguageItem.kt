package app.language

/** One row of the language list: a language code such as "en" or "zh-TW". */
class LanguageItem(val code: String)
