package com.altetor.wwyt.core.service;

import com.altetor.wwyt.core.entity.BaseImageRepository;
import com.altetor.wwyt.core.vo.BaseIconRepositoryVO;

import java.io.IOException;
import java.util.List;

import org.springframework.web.multipart.MultipartFile;

/**
 * <p>Title:BaseImageRepositoryService.java</p>
 *
 * <p>Description: 图片仓库接口的编写</p>
 */
public interface BaseImageRepositoryService {

    /**
     * 根据ID获取一个图标
     *
     * @param id 图标ID
     * @return VO
     */
    public BaseIconRepositoryVO getIcon(Integer id);

    /**
     * 查看所有的图标.
     *
     * @return VO
     */
    public List<BaseIconRepositoryVO> listIcon();

    /**
     * 删除一个图标.
     *
     * @param id 图标ID
     */
    public void iconDeleteFile(Integer id);

    /**
     * 保存图标(上传一个标准图标以及一个处理过的图标)
     *
     * @param file            标准图标
     * @param reduceIndexIcon 处理过的图标
     */
    public void iconUploadFile(MultipartFile file, MultipartFile reduceIndexIcon);

    /**
     * 上传压缩包
     *
     * @param file        压缩包
     * @param newIconName 压缩文件名
     * @param xiconType   文件类型
     * @param filePath    父文件夹路径
     * @param xhOne       分辨率一
     * @param xhTwo       分辨率二
     */
    public void uploadingCompressPackage(MultipartFile file, String newIconName,
                                         String xiconType, String filePath, Integer xhOne,
                                         Integer xhTwo);

    /**
     * 根据ID获取一张图片.
     *
     * @param id
     * @return Bean
     */
    public BaseImageRepository findById(Long id);

    /**
     * 保存一张图片.
     *
     * @param file
     * @param type
     * @param name
     * @param width
     * @param height
     * @return 图片id
     * @throws Exception
     */
    Long saveImage(MultipartFile file, String type, String name, Integer width, Integer height) throws IOException,
            Exception;


}
