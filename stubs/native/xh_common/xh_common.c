/* Stand-in for the native library libxh_common.so. ExamBookManager and Storage load it before libxh_storage;
 * no live code calls into it, so it holds no functions. */
